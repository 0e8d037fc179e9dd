/*
 * Configures a device over UDP by stepping through a fixed sequence of AT-style text commands that
 * carry the Wi-Fi SSID and password. start4 queues pollRunnable on the handler. Each run sends the
 * current command to port 988 of the phone's Wi-Fi gateway and reposts itself two seconds later. A
 * background thread waits for replies and advances to the next command once a reply contains the
 * current one. Progress reaches the handler as what codes: 111 for a command sent, 222 for a
 * reply, 555 for giving up and 666 for finished. atCommand, retryCount, running and socket are
 * shared between the handler thread and sender threads under this object's monitor, and setHandler
 * must run before start4.
 */
package wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class BlePresenter {

    private DatagramSocket socket;
    private Context context;

    Handler handler;
    /**
     * Command now being sent: empty before start4, "END" after the reboot command is acknowledged.
     */
    String atCommand;
    String reservedText = "";
    String spareText = "";
    String ssid = "";
    String extraText = "";
    String password = "";
    WifiManager wifiManager;
    int spareInt = 0;

    public BlePresenter(String ssid, String password, WifiManager wifiManager, Context context) {
        this.ssid = ssid;
        this.password = password;
        this.wifiManager = wifiManager;
        this.context = context;
        atCommand = "";
    }

    /**
     * Maps each command to its successor by exact string match, so the SSID and password must not
     * change mid-run. With ssid "home", "hlkATat+Sssid=home\r" is followed by
     * "hlkATat+Sssidl=4\r". A value matching no branch is left unchanged.
     */
    private void advanceCommand() {
        if (atCommand.equals("")) {
            atCommand = "hlkATat+WM=2\r";
        }
        else if (atCommand.equals("hlkATat+WM=2\r")) {
            atCommand = "hlkATat+WA=0\r";
        }
        else if (atCommand.equals("hlkATat+WA=0\r")) {
            atCommand = "hlkATat+Sssid="+ssid+"\r";
        }
        else if (atCommand.equals("hlkATat+Sssid="+ssid+"\r")) {
            atCommand = "hlkATat+Sssidl="+ ssid.length() +"\r";
        }
        else if (atCommand.equals("hlkATat+Sssidl="+ ssid.length() +"\r")) {
            atCommand = "hlkATat+Sam=9\r";
        }
        else if (atCommand.equals("hlkATat+Sam=9\r")) {
            atCommand = "hlkATat+Spw="+password+"\r";
        }
        else if (atCommand.equals("hlkATat+Spw="+password+"\r")) {
            atCommand = "hlkATat+Spwl="+password.length()+"\r";
        }
        else if (atCommand.equals("hlkATat+Spwl="+password.length()+"\r")) {
            atCommand = "hlkATat+dhcp=1\r";
        }
        else if (atCommand.equals("hlkATat+dhcp=1\r")) {
            atCommand = "hlkATat+Rb=1\r";
        }
        else if (atCommand.equals("hlkATat+Rb=1\r")) {
            // we're done send END
            atCommand = "END";
        }
        // Each new command gets a fresh budget of sends.
        retryCount = 0;
    }

    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (BlePresenter.this) {
            // Finished: no repost, so polling ends here.
            if (atCommand.equals("END")) {
                Message message = new Message();
                message.what = 666;
                handler.sendMessage(message);
            }
            else {
                // Five sends without a matching reply abort the run. The reboot command is exempt
                // and is resent every two seconds with no limit.
                if (retryCount == 5 && !atCommand.equals("hlkATat+Rb=1\r")) {
                    Message message = new Message();
                    message.what = 555;
                    handler.sendMessage(message);
                    // Later replies no longer advance the sequence.
                    running = false;
                }
                else {
                    Message message = new Message();
                    message.what = 111;
                    message.obj = atCommand;
                    handler.sendMessage(message);
                    retryCount++;
                    sendAtCommand();
                    // This delayed repost is cancelled when a matching reply arrives or stop runs.
                    handler.postDelayed(pollRunnable, 2000);
                }
            }
            }
        }
    };

    /**
     * Sends of the current command so far. Reset by advanceCommand.
     */
    private int retryCount = 0;

    /**
     * Gates whether replies may advance the sequence and whether a finishing thread closes the
     * socket.
     */
    private boolean running = false;

    /**
     * DhcpInfo.gateway is a packed IPv4 int, which Formatter turns into dotted text.
     */
    private String getWifiRouteIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        String routeIp = Formatter.formatIpAddress(dhcpInfo.gateway);
        Log.e("getWifiRouteIPAddress", "wifi route ip：" + routeIp);
        return routeIp;
    }

    /**
     * Hides every occurrence of the password in log text, e.g. "hlkATat+Spw=abc\r" becomes
     * "hlkATat+Spw=******\r". An empty password is skipped because replacing "" would insert the
     * mask between every character.
     */
    private String maskPassword(String text) {
        if (password == null || password.isEmpty()) {
            return text;
        }
        return text.replace(password, "******");
    }

    private void sendAtCommand() {
        Log.e("AKeyConfiguration", "发送AT命令：" + maskPassword(atCommand));
        // Snapshot so the thread sends the command current at this call even if atCommand advances
        // meanwhile.
        final String command = atCommand;
        //开启线程发送数据
        new Thread(new Runnable() {

            @Override
            public void run() {
                String ip = getWifiRouteIpAddress(context);

                try {
                    InetAddress serverAddress = InetAddress.getByName(ip);
                    byte data[] = command.getBytes("utf8");
                    DatagramPacket packet = new DatagramPacket(data, data.length, serverAddress, 988);
                    // One socket is created lazily and shared by all sending threads. A send made
                    // just before stop() (the reboot command) still goes out, on a new socket if
                    // stop() closed the old one first.
                    synchronized (BlePresenter.this) {
                        if (socket == null || socket.isClosed()) {
                            socket = new DatagramSocket();
                        }
                        socket.send(packet);
                    }

                    // now receive return packets
                    while(true) {
                        byte[] inputData = new byte[256];
                        DatagramPacket inputPacket =
                                new DatagramPacket(inputData, inputData.length);
                        socket.setSoTimeout(20000);
                        socket.receive(inputPacket);
                        String receivedMessage =
                                new String(inputPacket.getData(), inputPacket.getOffset(),
                                        inputPacket.getLength());
                        InetAddress address = inputPacket.getAddress();
                        String senderIP = address.getHostAddress();
                        Log.e("AKeyConfiguration", "返回数据：\n" + maskPassword(receivedMessage));
                        Message message2 = new Message();
                        message2.what = 222;
                        message2.obj = receivedMessage;
                        handler.sendMessage(message2);
                        synchronized (BlePresenter.this) {
                        // Any thread's reply counts if it contains the current command text.
                        if (running && receivedMessage.indexOf(atCommand) >= 0) {
                            // this is what we were looking for
                            handler.removeCallbacks(pollRunnable);
                            advanceCommand();
                            handler.post(pollRunnable);
                        }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Once stopped, the thread that leaves its receive loop releases the socket.
                    synchronized (BlePresenter.this) {
                        if (!running && socket != null) {
                            socket.close();
                        }
                    }
                }
            }
        }).start();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Resetting to empty and advancing yields the first command and zero retries. handler must
     * already be set, or post throws NullPointerException.
     */
    public void start4() {
        synchronized (this) {
            running = true;
            atCommand = "";
            advanceCommand();
        }
        handler.post(pollRunnable);
    }

    public void stop() {
        synchronized (this) {
            running = false;
            // Closing the socket makes blocked receive calls throw, ending every receive loop.
            if (socket != null) {
                socket.close();
            }
        }
        handler.removeCallbacks(pollRunnable);
    }
}
