// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A transfer that runs on a worker thread as soon as the TransferManager starts it. Listeners are called on that
 * thread; a result listener set after the transfer ended still gets its result.
 */
public abstract class COSXMLTask {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "cos-transfer");
        thread.setDaemon(true);
        return thread;
    });

    protected final CosXmlSimpleService service;
    protected final CosXmlRequest request;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private boolean finished;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLTask(CosXmlSimpleService service, String bucket, String key) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, key);
    }

    COSXMLTask start() {
        WORKERS.execute(this::run);
        return this;
    }

    /** Copies the bytes and gives the result. */
    protected abstract CosXmlResult transfer() throws CosXmlClientException, CosXmlServiceException, IOException;

    /**
     * In this stub a transfer is only a local file copy, whereas the COS SDK moves the bytes to or
     * from COS over HTTP. The copy also reports progress just once, after it finishes, with the
     * copied length against the source length. The SDK instead reports progress as the bytes move.
     */
    protected void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        CosXmlProgressListener listener;
        synchronized (this) {
            listener = progressListener;
        }
        if (listener != null) {
            listener.onProgress(to.length(), from.length());
        }
    }

    private void run() {
        changeState(TransferState.IN_PROGRESS);
        CosXmlResult done = null;
        CosXmlClientException client = null;
        CosXmlServiceException server = null;
        try {
            if (service == null) {
                throw new CosXmlClientException("no service", null);
            }
            service.checkCredentials();
            done = transfer();
        } catch (CosXmlClientException e) {
            client = e;
        } catch (CosXmlServiceException e) {
            server = e;
        } catch (IOException e) {
            client = new CosXmlClientException(e.getMessage(), e);
        }
        changeState(done != null ? TransferState.COMPLETED : TransferState.FAILED);
        CosXmlResultListener listener;
        synchronized (this) {
            finished = true;
            result = done;
            clientException = client;
            serviceException = server;
            listener = resultListener;
        }
        if (listener != null) {
            deliver(listener);
        }
    }

    private void deliver(CosXmlResultListener listener) {
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }

    private void changeState(TransferState state) {
        TransferStateListener listener;
        synchronized (this) {
            listener = stateListener;
        }
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean late;
        synchronized (this) {
            resultListener = listener;
            late = finished;
        }
        if (late && listener != null) {
            WORKERS.execute(() -> deliver(listener));
        }
    }

    public synchronized void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }
}
