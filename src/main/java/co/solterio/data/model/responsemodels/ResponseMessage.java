/*
 * Describes a message with a title, text and a list of error keys; its default text comes from the
 * application's string resources.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.SolterioApplication;
import co.solterio.rooamapp.R;

import java.util.ArrayList;
import java.util.List;

public class ResponseMessage {

    private String title = "Tabbly";
    private String text;
    private List<String> keys;

    boolean isStandard;

    public ResponseMessage() {
        // Any Throwable while reading the resource leaves the text empty, so construction does not
        // fail.
        try {
            text = SolterioApplication.getInstance().getResources().getString(R.string.api_error);
        } catch (Throwable throwable) {
            text = "";
        }
        keys = new ArrayList<>();
    }

    /**
     * Always returns null; no button text is stored.
     */
    public String getButton() {
        return null;
    }

    public List<String> getErrorsKeys(){
        return keys;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public boolean isStandard() {
        return isStandard;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    /**
     * Setting text or title clears isStandard. No constructor shown sets it, so it stays false
     * unless it is assigned elsewhere in the package.
     */
    public void setText(String text) {
        this.text = text;
        isStandard = false;
    }

    public void setTitle(String title) {
        this.title = title;
        isStandard = false;
    }

    /**
     * Skips the resource lookup. The title keeps its field default and keys start empty.
     */
    public ResponseMessage(String text) {
        this.text = text;
        this.keys = new ArrayList<>();
    }

    public ResponseMessage(String title, String text) {
        this.title = title;
        this.text = text;
        this.keys = new ArrayList<>();
    }

}
