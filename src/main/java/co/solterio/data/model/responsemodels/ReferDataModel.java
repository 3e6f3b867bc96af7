/*
 * Holds a feed style flag, tab texts, a list of buttons and a list of tip options, and supplies
 * three built-in tip options whenever no usable list was set.
 */
package co.solterio.data.model.responsemodels;

import co.solterio.app.location.domain.model.TipOption;

import java.util.ArrayList;
import java.util.List;

public class ReferDataModel {
    public static final int FEED_STYLE_USER_NAME = 0;
    public static final int FEED_STYLE_TICKET_NUMBER = 1;

    /**
     * Built as an anonymous ArrayList subclass with an instance initializer. The middle entry is
     * the only one with both flags true.
     */
    private final List<TipOption> defaultTipOptions = new ArrayList<TipOption>() {{
        add(new TipOption(18, false, false));
        add(new TipOption(20, true, true));
        add(new TipOption(22, false, false));
    }};

    public int feedStyle;
    String selectedTipLabel;
    String openTabTitle;
    String openTabMessage;
    private List<co.solterio.app.location.domain.model.Button> buttons = new ArrayList<>();
    private List<TipOption> tipOptions = new ArrayList<>();

    public ReferDataModel() {

    }

    public List<co.solterio.app.location.domain.model.Button> getButtons() {
        return buttons;
    }

    public List<TipOption> getTipOptions() {
        // Falls back to the built-in list when tipOptions is null or empty, so this never returns
        // null. The fallback is the same mutable list on every call.
        if (tipOptions != null && !tipOptions.isEmpty()) {
            return tipOptions;
        }
        return defaultTipOptions;
    }

    /**
     * Stores both lists as given, so either may be null here. The no-argument constructor instead
     * starts both lists empty.
     */
    public ReferDataModel(int feedStyle, String selectedTipLabel, String openTabTitle, String openTabMessage, List<co.solterio.app.location.domain.model.Button> buttons, List<TipOption> tipOptions) {
        this.feedStyle = feedStyle;
        this.selectedTipLabel = selectedTipLabel;
        this.openTabTitle = openTabTitle;
        this.openTabMessage = openTabMessage;
        this.buttons = buttons;
        this.tipOptions = tipOptions;
    }
}
