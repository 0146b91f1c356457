// Small working replacement for RxWebSocket (RxJava 2): one shared OkHttp WebSocket per url,
// opened on the first subscriber and closed when the last one goes; its events arrive on the main
// thread as WebSocketInfo, and a dropped or failed connection reports reconnect and is opened
// again after the configured interval.
package com.dhh.websocket;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class RxWebSocket {
    private static Config config = new Config();
    private static final OkHttpClient client = new OkHttpClient();
    private static final Map<String, Observable<WebSocketInfo>> observables = new ConcurrentHashMap<>();
    private static final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();

    public static void setConfig(Config newConfig) {
        config = newConfig;
    }

    public static Observable<WebSocketInfo> get(final String url) {
        Observable<WebSocketInfo> observable = observables.get(url);
        if (observable == null) {
            observable = Observable.create(new Connection(url))
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            observables.remove(url);
                        }
                    })
                    .share()
                    .observeOn(AndroidSchedulers.mainThread());
            observables.put(url, observable);
        }
        return observable;
    }

    /** Sends text on the open socket for this url; false when none is open. */
    public static boolean send(String url, String msg) {
        // Unlike this stub's boolean answer, the library's send returns nothing and throws
        // IllegalStateException when no socket is open for the url.
        WebSocket webSocket = url == null ? null : sockets.get(url);
        return webSocket != null && webSocket.send(msg);
    }

    private static class Connection extends WebSocketListener implements ObservableOnSubscribe<WebSocketInfo>, Cancellable {
        private final String url;
        private ObservableEmitter<WebSocketInfo> emitter;
        private WebSocket webSocket;
        private Disposable retry;

        Connection(String url) {
            this.url = url;
        }

        @Override
        public void subscribe(ObservableEmitter<WebSocketInfo> emitter) {
            this.emitter = emitter.serialize();
            emitter.setCancellable(this);
            connect();
        }

        private synchronized void connect() {
            if (!emitter.isDisposed()) {
                webSocket = client.newWebSocket(new Request.Builder().url(url).build(), this);
            }
        }

        @Override
        public synchronized void cancel() {
            if (retry != null) {
                retry.dispose();
            }
            if (webSocket != null) {
                sockets.remove(url, webSocket);
                webSocket.close(1000, "unsubscribed");
            }
        }

        private void reconnect(WebSocket dropped) {
            sockets.remove(url, dropped);
            if (emitter.isDisposed() || dropped != webSocket) {
                return;
            }
            emitter.onNext(new WebSocketInfo(null, null, null, false, true));
            retry = Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            }, config.reconnectInterval, config.reconnectIntervalTimeUnit);
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.put(url, webSocket);
            if (config.showLog) {
                Log.d("RxWebSocket", url + " --> onOpen");
            }
            emitter.onNext(new WebSocketInfo(webSocket, null, null, true, false));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (config.showLog) {
                Log.d("RxWebSocket", url + " --> " + text);
            }
            emitter.onNext(new WebSocketInfo(webSocket, text, null, false, false));
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            emitter.onNext(new WebSocketInfo(webSocket, null, bytes, false, false));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            reconnect(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (config.showLog) {
                Log.d("RxWebSocket", url + " --> onFailure " + t);
            }
            reconnect(webSocket);
        }
    }
}
