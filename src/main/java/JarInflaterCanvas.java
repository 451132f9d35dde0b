/*
 * Fetches a JAR archive from the application's source URL once, stores it in the scratchpad behind
 * a four-byte length header, and on later runs reads it straight from the scratchpad. run, which
 * executes on its own thread, opens the archive through openJar. It pulls a text entry and an
 * image entry through readJarData and closes the archive before drawing both on the canvas. Any
 * failure closes what was opened and shows an error dialog.
 */
import com.nttdocomo.io.HttpConnection;
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Dialog;
import com.nttdocomo.ui.Frame;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.IApplication;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.util.JarInflater;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;

/**
 * JarInflater Sample
 *
 */
public class JarInflaterCanvas extends Canvas implements Runnable {
    public void paint(Graphics g) {
    }

    // ネットワークからJarFileを入手する処理1
    // 1)ScratchPadローカルにJarFileのバイナリデータが無ければネットワークから取得する。
    // 2)取得したらScratchPadに記録する。
    // 3)ScratchPadからJarFileのバイナリデータを取得する。
    // 4)取得したデータからJarFileはエントリ取得をするためのJarInflaterオブジェクトを生成する。
    private JarInflater openJar(String path) throws Exception {
        int len = 0;
        HttpConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        JarInflater ret = null;

        try {
            // ローカル(ScratchPad)に既にエントリがあるかをチェックし、無ければネットワークから取得する。
            in = Connector.openInputStream("scratchpad:///0");
            // The header is big-endian, from the high byte to the low, so bytes 0, 0, 1 and 44 give
            // 1*256+44=300.
            for (int i = 0; i < 4; i++) {
                len = len * 256 + in.read();
            }
            in.close();
            // A zero length means nothing is cached yet, so the archive is downloaded.
            if (len == 0) {
                conn = (HttpConnection)Connector.open(path, Connector.READ, true);
                conn.setRequestMethod(HttpConnection.GET);
                conn.connect();
                in = conn.openInputStream();
                out = new ByteArrayOutputStream();
                byte buff[] = new byte[10240];

                // Copies the response in 10240-byte chunks until read returns zero or less.
                while ((len = in.read(buff)) > 0) {
                    out.write(buff, 0, len);
                }
                out.close();
                in.close();
                conn.close();

                // ローカルへの書き込み処理
                byte[] jarData = ((ByteArrayOutputStream)out).toByteArray();
                // len now holds the real archive size, so the scratchpad read below covers exactly
                // the bytes written here.
                len = jarData.length;
                out = Connector.openOutputStream("scratchpad:///0;pos=0");
                // Writes the size as the four header bytes, for example 300 as 0, 0, 1 then 44,
                // matching how the header is read above.
                out.write(len / 16777216);
                out.write(len / 65536);
                out.write(len / 256);
                out.write(len % 256);
                out.write(jarData);
                out.close();
            }

            // 4)        
            in = Connector.openInputStream("scratchpad:///0;pos=4,length=" + len);
            // The source stream is closed once the inflater is built; the inflater itself is
            // returned open, and the caller must close it.
            ret = new JarInflater(in);
            in.close();
        } catch (Exception e) {
            // Closes whatever was opened so far, ignores errors from closing, then rethrows the
            // original exception.
            try {
                if (conn != null) {
                    conn.close();
                }
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (ret != null) {
                    ret.close();
                }
            } catch (Exception e2) {
            }
            throw e;
        }

        return ret;
    }

    // リソースデータの取得処理
    private byte[] readJarData(JarInflater inflater, String name) throws Exception {
        InputStream in = null;
        OutputStream out = null;
        byte[] ret = null;
        try {
            in = inflater.getInputStream(name);
            out = new ByteArrayOutputStream();
            byte[] buf = new byte[10240];
            int read;
            // Same chunked copy as the download, here reading one decompressed entry.
            while ((read = in.read(buf)) > 0) {
                out.write(buf, 0, read);
            }
            in.close();
            out.close();
            ret = ((ByteArrayOutputStream)out).toByteArray();
        } catch (Exception e) {
            try {
                // Errors from closing are swallowed so that the original exception is the one
                // rethrown.
                in.close();
                out.close();
            } catch (Exception e2) {
            }
            throw e;
        }
       return ret; 
    }
    // 5) 画像リソースの取得
    // Imageクラスを生成することによって、イメージの読み込み・利用が可能となる。
    private Image readJarImage(JarInflater inflater, String name) throws Exception {
        byte[] buf = readJarData(inflater, name);
        MediaImage mediaImage = MediaManager.getImage(buf);
        mediaImage.use();
        return mediaImage.getImage();
    }

    // テキストリソースの取得
    private String readJarText(JarInflater inflater, String name) throws Exception {
        byte[] buf = readJarData(inflater, name);
        // Decodes the entry bytes with the platform's default character encoding.
        return new String(buf, 0, buf.length);
    }

    public void run() {
        Graphics g = getGraphics();
        JarInflater ji = null;
        try {
            ji = openJar(IApplication.getCurrentApp().getSourceURL() + "test.jar");
    
            // 開いたJARからtest.txt、jyagi.gifというエントリを取得し画面に表示する。
            String text = readJarText(ji, "test.txt");
            Image img = readJarImage(ji, "jyagi.gif");
    
            // 通信が終わったのでもうJarFileを閉じる。
            ji.close();
    
            // 画面クリア
            g.lock();
    
            g.setColor(Graphics.getColorOfName(Graphics.WHITE));
            g.fillRect(0, 0, getWidth(), getHeight()); 
    
            g.setColor(Graphics.getColorOfName(Graphics.BLACK));
            // The label and value rows are 12 pixels apart, and the image starts at y=60 below the
            // second label.
            g.drawString("テキスト：", 0, 12);
            g.drawString(text, 0, 24);
            g.drawString("画像：", 0, 48);
            
            // 取得した画像リソースをImageクラスを介してフレームバッファに描く
            g.drawImage(img, 0, 60);
            g.unlock(true);
        } catch (Exception e) {
            // Only the archive is closed here; openJar has already released its own streams when
            // it fails.
            if (ji != null) {
                ji.close();
            }
            System.out.println("flag" + e.toString());
            showDialog("通信失敗");
        }
    }
    
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //     ユーティリティ
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    // ダイアログ表示
    private void showDialog(String mes) {
        // Error dialog used for every failure in run.
        Dialog dlg = new Dialog(Dialog.DIALOG_ERROR, "エラー");
        dlg.setText(mes);
        dlg.show();
    }
}
