/*
 * Runs a blocking TCP server on port 9898 that accepts connections in a loop, blocking the calling
 * thread, and hands each connection to a new thread. Each thread reads up to three text lines and
 * prints them joined. It then reads one length-prefixed string with DataInputStream.readUTF,
 * prints it and closes the socket.
 */
package com.dorsanix.android.broker.component.socket.normal;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class MySocket {

    private ServerSocket serverSocket;

    public void open() {
        try {
            serverSocket = new ServerSocket(9898);
            System.out.println("等待客户端到来");

            boolean flag = true;
            int i = 0;
            while (flag) {
                //循环让服务器端不停的去监听客户端连接
                flag = ++i < Integer.MAX_VALUE;
                final Socket clientSocket = serverSocket.accept();//侦听并接受到此套接字的连接。此方法在连接传入之前一直阻塞。
                // 表示客户端socket已连接
                System.out.println("终于有人来");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 从clientSocket获取inputStream对象
                            InputStream clientInputStream = clientSocket.getInputStream();

                            //一、*****************读取string****************
                            //读取前三行请求内容
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int j = 0; j < 3; j++) {
                                String s = readRequestLine(clientInputStream);
                                // Null means the stream ended, and lines are concatenated without
                                // separators.
                                if (s != null)
                                    stringBuffer.append(s);
                            }
                            System.out.println(stringBuffer.toString());

                            //二、*****************读取数据****************
                            DataInputStream dataInputStream = new DataInputStream(clientInputStream);
                            // readUTF expects a 2-byte big-endian length followed by that many
                            // modified UTF-8 bytes, and throws EOFException if the client closes
                            // first.
                            String readMessage = dataInputStream.readUTF();

                            // 关闭
                            dataInputStream.close();

                            clientInputStream.close();

                            // 关闭
                            clientSocket.close();
                            System.out.println(readMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                // Closing again after a successful close has no effect, so this
                                // also covers the error path.
                                clientSocket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one byte at a time up to a newline so that no bytes past the line are buffered, which
     * leaves the rest for the DataInputStream. Returns null only when the stream ends before any
     * byte, and drops a trailing carriage return, so "abc\r\n" yields "abc".
     */
    private static String readRequestLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            buf.write(b);
        }
        if (b == -1 && buf.size() == 0) {
            return null;
        }
        String s = buf.toString("UTF-8");
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

}
