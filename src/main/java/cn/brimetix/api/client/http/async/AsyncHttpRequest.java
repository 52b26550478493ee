/*
 * Runs one HTTP call as a Runnable and reports to an optional handler: start, then a response or a
 * failure, then finish. run() drives makeRequestWithRetries, which loops over makeRequest;
 * makeRequest calls the overridable execute(), which hands the request and response class to the
 * client, and delivers the result unless the thread was interrupted. Plain IOException and
 * NullPointerException are retried, while host, socket, timeout and reflection errors are reported
 * once without retry. When retries run out, a ConnectException carries the last cause back to
 * run(), which reports it as a failure.
 */
package cn.brimetix.api.client.http.async;

import cn.brimetix.api.client.http.BrimetixHttpClientDefault;
import cn.brimetix.api.client.http.BrimetixHttpRequest;
import cn.brimetix.api.client.http.BrimetixHttpResponse;
import cn.brimetix.api.client.http.BrimetixHttpServerException;
import cn.brimetix.api.client.http.ZLogger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * <p>
 * android操作的http request封装
 * </p>
 */
public class AsyncHttpRequest<Response extends BrimetixHttpResponse> implements Runnable {
    // The TAG to identifiy the class
    private final String TAG = ZLogger.makeLogTag(getClass());

    private BrimetixHttpClientDefault client = null;
    private BrimetixHttpRequest request = null;
    private AsyncHttpResponseHandler<Response> responseHandler = null;
    /**
     * Counts failed retryable attempts; it is never reset, so running the same instance again
     * continues from the old count.
     */
    private int executionCount = 0;
    /**
     * Total attempts, not extra ones: the count goes 0, 1, 2, 3 and the loop stops once it reaches
     * 3.
     */
    private final int retryCount = 3;

    private Class<Response> clazz;

    public AsyncHttpRequest(BrimetixHttpClientDefault client, BrimetixHttpRequest request, Class<Response> clazz,
            AsyncHttpResponseHandler<Response> responseHandler) {
        this.client = client;
        this.request = request;
        this.responseHandler = responseHandler;
        this.clazz = clazz;
    }

    @Override
    public void run() {
        ZLogger.e(TAG, "url start: %s", request.getUrl());
        try {
            // The handler may be null, so every callback in this class is guarded.
            if (responseHandler != null) {
                responseHandler.sendStartMessage();
            }

            makeRequestWithRetries();

            if (responseHandler != null) {
                responseHandler.sendFinishMessage();
            }
        } catch (Exception e) {
            if (responseHandler != null) {
                responseHandler.sendFailureMessage(e);
                responseHandler.sendFinishMessage();
            }
        }
        ZLogger.e(TAG, "url end: %s", request.getUrl());
    }

    private void makeRequestWithRetries() throws ConnectException {
        boolean retry = true;
        IOException cause = null;
        while (retry) {
            try {
                makeRequest();
            } catch (UnknownHostException e) {
                if (responseHandler != null) {
                    responseHandler.sendFailureMessage(new BrimetixHttpServerException("can't resolve host"));
                }
            } catch (SocketException e) {
                if (responseHandler != null) {
                    responseHandler.sendFailureMessage(new BrimetixHttpServerException("can't resolve host"));
                }
            } catch (SocketTimeoutException e) {
                if (responseHandler != null) {
                    responseHandler.sendFailureMessage(new BrimetixHttpServerException("socket time out"));
                }
            } catch (InstantiationException e) {
                if (responseHandler != null) {
                    responseHandler.sendFailureMessage(e);
                }
            } catch (IllegalAccessException e) {
                if (responseHandler != null) {
                    responseHandler.sendFailureMessage(e);
                }
            } catch (IOException e) {
                cause = new IOException("no retries left count = " + executionCount + ":  " + e.getMessage());
                // Example: the first failure records count 0 and raises it to 1, so it retries;
                // the second records 1 and raises it to 2, so it retries; the third records 2 and
                // raises it to 3, and 3 < 3 is false, so the loop ends.
                retry = (++executionCount < retryCount);
                continue;
            } catch (NullPointerException e) {
                cause = new IOException("no retries left count = " + executionCount + ":  " + e.getMessage());
                retry = (++executionCount < retryCount);
                continue;
            }
            // Reached after a success or after a non-retried error was already reported, so
            // nothing propagates.
            return;
        }
        ConnectException ex = new ConnectException();
        ex.initCause(cause);
        throw ex;
    }

    private void makeRequest() throws IOException, InstantiationException, IllegalAccessException {
        // An interrupted thread skips the call, and makeRequestWithRetries treats that as success,
        // so only start and finish reach the handler.
        if (!Thread.currentThread().isInterrupted()) {
            try {
                Response response = execute();
                if (!Thread.currentThread().isInterrupted()) {
                    if (responseHandler != null) {
                        responseHandler.sendResponseMessage(response);
                    }
                }
            } catch (IOException e) {
                // After an interrupt the error is swallowed, neither reported nor retried.
                if (!Thread.currentThread().isInterrupted()) {
                    throw e;
                }
            } catch (InstantiationException e) {
                if (!Thread.currentThread().isInterrupted()) {
                    throw e;
                }
            } catch (IllegalAccessException e) {
                if (!Thread.currentThread().isInterrupted()) {
                    throw e;
                }
            }
        }
    }

    /**
     * Override point for subclasses that need another way to obtain the response.
     */
    protected Response execute() throws IOException, InstantiationException, IllegalAccessException {
        return client.execute(request, clazz);
    }

}
