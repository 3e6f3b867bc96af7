/*
 * Carries the status code, the body as content and a parsed error message from DataManager to the
 * presentation layer.
 */
package co.solterio.data.model;

import co.solterio.data.model.responsemodels.ResponseMessage;

/**
 * Use this class for returning data from the data source to presentation layer.
 */
public class Result<T> {
    private T content;
    private ResponseMessage message = new ResponseMessage();
    private int code;

    public int getCode() {
        return code;
    }

    public T getContent() {
        return content;
    }

    public boolean isSuccessful() {
        // Any non-null content counts as success; otherwise the code decides, so a 204 with no
        // body is successful while 0, the unset default, is not.
        return content != null ? true : (code >= 200 && code < 300);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setMessage(ResponseMessage message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Result{" +
                "content=" + content +
                ", message='" + message + '\'' +
                ", code=" + code +
                '}';
    }
}
