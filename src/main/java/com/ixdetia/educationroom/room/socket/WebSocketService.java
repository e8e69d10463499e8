/*
 * Android bound service that owns one WebSocket client to the room server, keeps it alive and fans
 * incoming messages out to registered WsListener objects. initSocketWrapper flags a broken link on
 * the main thread, then calls initSocket, which builds the client on an io thread. When the client
 * opens, a heartbeat starts and listeners hear whether this was a first connect or a reconnect.
 * The heartbeat and a self-check timer share the webSocket field, and both trigger reconnects when
 * it is not open. Incoming text passes through dispatchMessage, and notifyListener delivers it on
 * the main thread.
 */
package com.ixdetia.educationroom.room.socket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdetia.educationroom.bean.BindWebSocketBean;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.util.LogAarUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscription;

/**
 * WebSocket服务
 */
public class WebSocketService extends Service {

    private static final String LOG_TAG = "WebSocketService";

    /**
     * Set only inside initSocket's io step; null means no attempt has run yet, and the wrapper and
     * error path shut down instead of retrying in that case.
     */
    private URI uri;
    /**
     * Chooses the listener callback after the next successful open (false gives onSocketConnected,
     * true gives webSocketDiSuccessful) and is reset to false after each open.
     */
    private boolean brokenWebSockets = false;
    /**
     * Incremented on every initSocket run and reset to 0 only by a successful open; compared
     * against ATTEMPT_TOLERANCE to decide whether a failure retries at once.
     */
    private int connectionAttemptCount = 0;

    /**
     * Nulled in several places (prepareShutdown, the error path, the pong sender); a null value is
     * what lets initSocket create a new client.
     */
    public WebSocketClient webSocket;
    /**
     * Listeners are called in insertion order; the connect callbacks and notifyListener iterate
     * this list on the main thread.
     */
    private ArrayList<WsListener> activeListener = new ArrayList<>();

    /**
     * Heartbeat timer; stopPongDaemonService disposes it.
     */
    private Disposable heartSubscribe;  //webSocket心跳机制
    private Disposable selfCheckService;
    private BindWebSocketBean cachedLoginRequest;

    /**
     * Read by the self-check filter and set to true when that timer is subscribed.
     */
    private boolean shouldAutoReconnect;
    /**
     * Set true before initSocket schedules its work and back to false once that work starts on the
     * io thread, so it only blocks calls arriving in between.
     */
    private boolean isAttemptConnecting; //是否处于建立中状态
    /**
     * Because the count is increased before each attempt, attempts 1 to 10 retry on error and the
     * 11th does not, leaving later reconnects to the timers.
     */
    private final static int ATTEMPT_TOLERANCE = 10; //容忍建立连接最大次数
    /**
     * Passed to Flowable.interval with TimeUnit.MINUTES, so checks repeat every 10 minutes.
     */
    private final static int SELF_CHECK_INTERVAL_SECONDS = 10;

    /**
     * Returned from onBind so a bound client can reach this instance directly and call
     * registerListener or sendRequest.
     */
    public class ServiceBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, WebSocketService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogAarUtil.i(LOG_TAG, "----- onCreate -----");
        // isFirstConnect true keeps the wrapper from reporting the still-missing client as a
        // dropped link.
        initSocketWrapper("InitialConnect", true);

        // Arms the retry timer before the first connection result is known.
        startSelfCheckService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after it is killed, which runs
        // onCreate and connects again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every one returns this same service.
        return new ServiceBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webSocket != null) {
            webSocket.close();
        }

        stopSelfCheckService();
        stopPongDaemonService();
    }

    /**
     * Stops both timers first so neither can start a reconnect while closing; the client is
     * dropped only if it reports closed after close().
     */
    public void prepareShutdown() {
        LogAarUtil.i(LOG_TAG, "----- prepareShutdown -----");
        stopSelfCheckService();
        stopPongDaemonService();

        if (webSocket != null && webSocket.isOpen()) {
            webSocket.close();
        }

        if (webSocket != null && !webSocket.isOpen()) {
            webSocket = null;
        }
    }

    private boolean checkSocketAvailable() {
        if ((webSocket != null && webSocket.isOpen())) {
            return true;
        }

        LogAarUtil.e(LOG_TAG, "WebSocket not ready, ignore this operation!");
        return false;
    }

    /**
     * 注册接收数据的监听者
     *
     */
    public void registerListener(WsListener listener) {
        // Recreates the list if it is null; duplicates are allowed, so a listener added twice
        // receives each event twice.
        if (activeListener == null) {
            activeListener = new ArrayList<>();
        }

        activeListener.add(listener);
    }

    public void removeAllListeners() {
        LogAarUtil.i(LOG_TAG, "Removing all listeners, count= " + activeListener.size());
        // Clears in place; with no listeners, the next successful open also stops the heartbeat.
        activeListener.clear();
    }

    /**
     * 发送请求
     *
     * @param request 请求体
     */
    public void sendRequest(String request) {
        // Requests made while the socket is absent or closed are dropped after logging, not
        // queued.
        if (!checkSocketAvailable()) return;

        if (webSocket != null && webSocket.isOpen()) {
            webSocket.send(request);
            LogAarUtil.d(LOG_TAG, String.format("发送给服务器 : %s", request));
        }
    }

    /**
     * 初始化Socket
     */
    private void initSocketWrapper(String forReason) {
        // Retry overload: isFirstConnect false lets the wrapper report a dropped link when the
        // client is gone.
        initSocketWrapper(forReason, false);
    }

    /**
     * 初始化Socket
     *
     * @param isFirstConnect 是否第一次连接
     */
    private void initSocketWrapper(final String forReason, final boolean isFirstConnect) {
        // The filter runs on an io thread and drops the item while a connect is pending, which
        // skips doOnNext; onComplete still fires and calls initSocket, which has its own guard.
        Observable.just(forReason)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return !isAttemptConnecting;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        LogAarUtil.e(LOG_TAG, String.format("webSocket:  %s isFirstConnect: %s isAttemptConnecting : %s", webSocket, isFirstConnect, isAttemptConnecting));

                        // Only a retry with no client and no pending attempt counts as a break.
                        // For example, the pong sender nulls a closed client and calls here, so
                        // listeners hear webSocketDisIng and the next open reports
                        // webSocketDiSuccessful.
                        if (webSocket == null && !isFirstConnect && !isAttemptConnecting) {
                            LogAarUtil.e(LOG_TAG, "服务器连接中断，正在重连……   " + connectionAttemptCount);

                            brokenWebSockets = true;
                            for (int i = 0; i < activeListener.size(); i++) {
                                activeListener.get(i).webSocketDisIng();
                            }

                            // A null uri means initSocket never reached its io step, so there is
                            // no address to retry and the timers are shut down instead.
                            if (uri == null) {
                                prepareShutdown();
                            }
                        }
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogAarUtil.i(LOG_TAG, String.format("Reconnect WebSocket from %s", s));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread after the item is handled or filtered out.
                        initSocket();
                    }
                });
    }

    private void initSocket() {
        // Guards against overlapping attempts started by the wrapper, the two timers and the error
        // path.
        if (isAttemptConnecting) return;

        isAttemptConnecting = true;
        // Connection work runs on an io thread; the emitter is captured by the client so onOpen
        // can push it downstream to the main-thread observer.
        Observable.create(new ObservableOnSubscribe<WebSocket>() {
            @Override
            public void subscribe(ObservableEmitter<WebSocket> e) throws Exception {
                connectionAttemptCount++;
                LogAarUtil.d(LOG_TAG, "Connection attempt: " + connectionAttemptCount);
                // Cleared as soon as the io step starts, not when the socket opens; a second
                // attempt arriving meanwhile finds webSocket set and takes the error branch.
                isAttemptConnecting = false;

                // Read from Constant on every attempt, so a changed SOCKET_URL applies to the next
                // new client.
                uri = URI.create(Constant.SOCKET_URL);

                LogAarUtil.e(LOG_TAG, String.format("SOCKET_URL  : %s", Constant.SOCKET_URL));

                // A client is built only when the field is empty; any existing client, open or
                // not, makes this attempt fail with ConnectException and go through onError.
                if (webSocket == null) {
                    webSocket = new WebSocketClient(uri) {
                        @Override
                        public void onOpen(ServerHandshake handshakedata) {
                            LogAarUtil.e(LOG_TAG, String.format("onOpen: %s", uri));
                            if (webSocket != null) {
                                if (e != null) {
                                    // Emits at most once per client and the stream never
                                    // completes, so onNext is the only success signal.
                                    e.onNext(webSocket);
                                }
                            }
                        }

                        @Override
                        public void onMessage(String message) {
                            //这里是所有消息在入口的地方。
                            LogAarUtil.d(LOG_TAG, String.format(" req onMessage == %s", message));
                            // Runs on the client's own thread; dispatchMessage parses there and
                            // notifyListener moves delivery to the main thread.
                            dispatchMessage(message);
                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {
                            // Closing does not reconnect here; recovery comes from the heartbeat
                            // finding the socket not open and from the self-check timer.
                            LogAarUtil.e(LOG_TAG, "onClose: ");
                        }

                        @Override
                        public void onError(Exception ex) {
                            LogAarUtil.e(LOG_TAG, String.format("onError: %s", ex.getMessage()));
                        }
                    };

                    if (webSocket != null) {
                        // connect() returns at once; the outcome arrives later through onOpen or
                        // onError.
                        webSocket.connect();
                    }
                } else {
                    LogAarUtil.e(LOG_TAG, String.format("initSocket webSocket  : %s", webSocket));
                    e.onError(new ConnectException("Cannot connect ws service!"));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WebSocket>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WebSocket webSocket) {
                        LogAarUtil.e(LOG_TAG, "服务器连接成功 连接次数= " + connectionAttemptCount);

                        // Starts the pong timer for this connection, replacing any earlier one.
                        startServiceHeartbeat();

                        for (int i = 0; i < activeListener.size(); i++) {
                            //第一次连接成功事件
                            if (!brokenWebSockets) {
                                activeListener.get(i).onSocketConnected();
                            } else {
                                //断线重连成功事件
                                activeListener.get(i).webSocketDiSuccessful();
                            }
                        }
                        // Reset after notifying, so one break is reported as one reconnect.
                        brokenWebSockets = false;

                        // With nobody listening, the heartbeat just started is stopped again, so
                        // this connection has no pong-driven reconnect.
                        if (activeListener.size() == 0) {
                            LogAarUtil.e(LOG_TAG, String.format("服务器连接成功 activeListener= %s", activeListener));
                            stopPongDaemonService();
                        }

                        // A success clears the count, so a later failure run again gets ten
                        // immediate retries.
                        connectionAttemptCount = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogAarUtil.w(LOG_TAG, "WebSocket init failed!");
                        e.printStackTrace();
                        // Drops a closed client so initSocket can build a new one, then requests
                        // another attempt and restarts the self-check timer.
                        if (connectionAttemptCount <= ATTEMPT_TOLERANCE) {
                            LogAarUtil.e(LOG_TAG, "Continuous connection error occurred for times! = " + connectionAttemptCount);
                            if (webSocket != null && webSocket.isOpen()) {
                                webSocket.close();
                            }

                            if (webSocket != null && !webSocket.isOpen()) {
                                webSocket = null;
                            }

                            initSocketWrapper("onError");
                            startSelfCheckService();
                        } else {
                            if (uri == null) {
                                LogAarUtil.d(LOG_TAG, String.format(" uri == %s", uri));
                                prepareShutdown();
                            } else {
                                LogAarUtil.d(LOG_TAG, String.format(" uri webSocket ==  %s", webSocket));
                                if (webSocket != null && !webSocket.isOpen()) {
                                    webSocket = null;
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * socket 分发
     */
    private void dispatchMessage(String message) {
        try {
            // Shapes are tried in order: a chat-transfer object wins, then a server ack, then an
            // eType 3 count update; anything else is dropped. optString returns an empty string
            // for missing keys, which the isEmpty checks rely on.
            JSONObject jsonObject = new JSONObject(message);

            JSONObject mChannelLiveEvent = jsonObject.optJSONObject("mChatTransMsg");
            String messageType = jsonObject.optString("messageType");
            String eType = jsonObject.optString("eType");
            // Chat entries with eChatDataType 8 are not forwarded.
            if (mChannelLiveEvent != null) {
                //聊天数据
                if (mChannelLiveEvent.optInt("eChatDataType") == 8) {
                    return;
                }
                String dataStr = mChannelLiveEvent.optString("sData");
                String sSeqID = mChannelLiveEvent.optString("sSeqID");
                // Only the inner sData string reaches listeners, paired with the inner sSeqID; an
                // empty sData is skipped.
                if (!TextUtils.isEmpty(dataStr)) {
                    notifyListener(dataStr, sSeqID);
                }
            } else if (!TextUtils.isEmpty(messageType) && "server_2_app_ack".equals(messageType)) {
                String sSeqID = jsonObject.optString("sSeqID");
                // Ack messages are passed on whole, keyed by the top-level sSeqID.
                notifyListener(message, sSeqID);
            }
            else if(!TextUtils.isEmpty(eType) && "3".equals(eType)) {  //eType:3返回在线人数
                String sSeqID = "service_heartbeat";
                //在线人数有变化时才通知
                String userNum = jsonObject.optString("userNum");
                String nowUserNum = String.valueOf(Constant.NOW_ROOM_LIVE_USER_SIZE);
                // Compared as strings: userNum "12" against a stored count of 12 is ignored, while
                // "13" is forwarded; "12.0" would also count as a change.
                if(!TextUtils.isEmpty(userNum) && !TextUtils.isEmpty(nowUserNum) && !userNum.equals(nowUserNum)) {
                    notifyListener(message, sSeqID);
                }
            }
        } catch (JSONException e) {
            // Text that is not JSON is logged and dropped, so listeners see nothing.
            e.printStackTrace();
            LogAarUtil.e(LOG_TAG, String.format("ws dispatchMessage error = %s", e.getLocalizedMessage()));
        }
    }

    /**
     * 开启轮询服务，1分钟后开始，之后每10分钟校验Socket服务状态，未连接时尝试重连
     * 能够校验出来的错误类型：Socket对象置空、Socket断开连接
     */
    private void startSelfCheckService() {
        // Disposes any earlier timer so only one self-check runs at a time.
        stopSelfCheckService();
        // First tick after one minute, then every 10 minutes; ticks arriving while one is still
        // being handled are dropped.
        selfCheckService = Flowable.interval(1, SELF_CHECK_INTERVAL_SECONDS, TimeUnit.MINUTES)
                .onBackpressureDrop()
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        if (!shouldAutoReconnect) {
                            LogAarUtil.w(LOG_TAG, "Auto reconnect has been disabled, maybe kicked?");
                        }

                        return shouldAutoReconnect;
                    }
                })
                .map(new Function<Long, Object>() {
                    @Override
                    public Object apply(Long aLong) throws Exception {
                        // The subscriber does not use this mapped flag and checks the socket again
                        // itself.
                        return webSocket != null && webSocket.isOpen();
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        LogAarUtil.i(LOG_TAG, "Self check task has been scheduled per seconds = " + SELF_CHECK_INTERVAL_SECONDS);
                        shouldAutoReconnect = true;
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // An open socket needs nothing; otherwise the retry goes through the
                        // wrapper, which may report the link as broken.
                        if (webSocket != null && webSocket.isOpen()) {
                            return;
                        }

                        initSocketWrapper("SelfCheckService");
                    }
                }, throwable -> {
                    // An error ends this timer, which runs again only when startSelfCheckService
                    // is called.
                    LogAarUtil.e(LOG_TAG, String.format("Error while executing self check!%s", throwable));
                });
    }

    private void stopSelfCheckService() {
        if (selfCheckService != null && !selfCheckService.isDisposed()) {
            selfCheckService.dispose();
            LogAarUtil.i(LOG_TAG, "Self check service has been unSubscribed.");
        }
    }

    /**
     * 开启Socket心跳服务
     */
    private void startServiceHeartbeat() {
        // Keeps a single heartbeat running.
        stopPongDaemonService();
        int startServicePong = GlobalParams.getInstance().getStartServicePong();
        // First pong after 3 seconds, then every startServicePong seconds as read from
        // GlobalParams.
        heartSubscribe = Flowable.interval(3, startServicePong, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each tick both sends the pong and, when the socket is not open, drives
                        // the reconnect.
                        startPongDaemonService();
                    }
                });
    }

    private void startPongDaemonService() {
        Gson gson = new Gson();
        WsPongRequest wpr = new WsPongRequest();
        WsPongRequest.DataBean data = new WsPongRequest.DataBean();
        data.setRoomId(GlobalParams.getInstance().getRoomId());
        data.setAppId(GlobalParams.getInstance().getAppId());
        // 3 is the same eType that dispatchMessage reads back as an online-count message.
        wpr.setEType(3);
        wpr.setData(data);
        String pong = gson.toJson(wpr);
        if (webSocket != null && webSocket.isOpen()) {
            webSocket.send(pong);
        } else {
            if (webSocket != null) {
                LogAarUtil.d(LOG_TAG, String.format("WebSocket startPongDaemonService.%s--webSocket.isOpen()---%s", webSocket, webSocket.isOpen()));
                // The closed client is dropped so initSocket can build a new one; the null field
                // also makes the wrapper report the link as broken.
                if (!webSocket.isOpen()) {
                    webSocket.close();
                    webSocket = null;
                }
            }
            initSocketWrapper("startPongDaemonService");
        }
    }

    private void stopPongDaemonService() {
        if (heartSubscribe != null && !heartSubscribe.isDisposed()) {
            heartSubscribe.dispose();
        }
    }

    /**
     * 通知监听者程序，开始处理业务逻辑！
     * @param message 消息体
     * @param sSeqID 消息序列号
     */
    private void notifyListener(String message, String sSeqID) {
        // Delivery moves to the main thread, so listeners run there whatever thread received the
        // socket message.
        Observable.just(message)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String message) {
                        for (int i = 0; i < activeListener.size(); i++) {
                            WsListener listener = activeListener.get(i);
                            // A null entry stops the loop, so listeners after it in the list miss
                            // this message.
                            if (listener == null) {
                                LogAarUtil.e(LOG_TAG, String.format("No listener handle type %s, discard this.", message));
                                return;
                            }
                            LogAarUtil.d(LOG_TAG, String.format("接收服务器返回 : %s.", message));
                            // sSeqID is the sequence id, or "service_heartbeat" for online-count
                            // updates.
                            listener.handleData(message, sSeqID);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
