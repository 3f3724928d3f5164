/*
 * OkHttp interceptor that runs before passing a request down the chain. It looks up the HttpTask
 * registered in TaskManager under the request's tag and records the connection socket's peer
 * address in that task's metrics. Any exception in this lookup is logged at debug level and does
 * not stop the request.
 */
package app.network;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.RealInterceptorChain;

import com.tencent.qcloud.core.http.HttpTask;
import com.tencent.qcloud.core.http.HttpTaskMetrics;
import com.tencent.qcloud.core.logger.QCloudLogger;
import com.tencent.qcloud.core.task.TaskManager;

import java.io.IOException;
import java.net.Socket;

public final class HttpMetricsInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        try {
            Connection connection = ((RealInterceptorChain) chain).connection();
            // A null connection, or one that is not a RealConnection, fails this check, so nothing
            // is recorded.
            if (connection instanceof RealConnection) {
                Socket socket = ((RealConnection) connection).socket();
                // Records the peer address of the connection used for this request.
                HttpTaskMetrics connectionMetrics = ((HttpTask) TaskManager.getInstance().get((String) request.tag())).metrics();
                if (connectionMetrics != null) {
                    connectionMetrics.recordConnectAddress(socket.getInetAddress());
                }
            }
        } catch (Exception e) {
            QCloudLogger.d("HttpMetricsInterceptor", e.getMessage());
        }
        // Proceeds with the same request whether or not metrics were recorded.
        return realChain.proceed(request);
    }
}
