/*
 * Builds a picker of up to three option wheels on top of the pickerview library's base view, shown
 * either as a dialog or in the base view's container. OptionsPickerBuilder collects the settings.
 * build() hands the builder to the constructor, which copies the settings and then calls initView.
 * initView inflates the layout, wires the top bar and configures a WheelOptions over the
 * optionspicker layout. Callers then pass the data through setPicker, which also moves the wheels
 * to the preselected indexes. Tapping submit sends the current wheel indexes to
 * OnOptionsSelectListener, and either top-bar button dismisses the picker.
 */
package com.dorsalio.ddb.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;
import com.dorsalio.ddb.R;

import java.util.List;

/**
 * T is the element type shared by all three option lists given to setPicker and to WheelOptions.
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
    /**
     * Full width, content height and centred; initView applies these to the base view's
     * contentContainer before anything is inflated into it.
     */
    private final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    private OnOptionsSelectListener listener;

    private String submitText;
    private String cancelText;
    private String titleText;
    private int submitColor;
    private int cancelColor;
    private int titleColor;
    private int wheelBgColor;
    private int topBarColor;
    private int buttonTextSize;
    private int titleTextSize;
    private int itemTextSize;
    private boolean cyclicFirst;
    private boolean cyclicSecond;
    private boolean cyclicThird;
    private boolean cancelable;
    private boolean linkage;
    private boolean centerLabel;
    private String label1;
    private String label2;
    private String label3;
    private Typeface typeface;
    private int selectedOption1;
    private int selectedOption2;
    private int selectedOption3;
    private int xOffset1;
    private int xOffset2;
    private int xOffset3;
    private int textColorOut;
    private int dividerColor;
    /**
     * Passed unchanged to WheelOptions.setItemsVisible, so the builder's initial 0 reaches the
     * wheels as is.
     */
    private int itemsVisibleCount;
    private float lineSpacing = 1.6f;
    private WheelView.DividerType dividerType;

    private int layoutRes;
    private com.bigkoo.pickerview.listener.CustomListener customLayout;
    /**
     * Package-private and null until initView creates it, so setPicker and submitSelection are
     * usable only after construction has finished.
     */
    com.bigkoo.pickerview.view.WheelOptions<T> wheelOptions;
    private Button submitButton;
    private Button cancelButton;
    private TextView titleView;
    private int dialogGravity;
    private RelativeLayout topBar;
    private boolean dialogMode;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    /**
     * Fields left unset keep the values written here. A color of 0 makes initView fall back to the
     * base view's default colors for the submit and cancel buttons, the title, the top bar and the
     * wheel background, while dividerColor and textColorOut are passed to the wheels even when
     * they are 0.
     */
    public static class OptionsPickerBuilder {
        private Context context;
        /**
         * Public, and copied into the base view's container field by the constructor before
         * initView runs.
         */
        public ViewGroup container;
        private OnOptionsSelectListener listener;

        private boolean cancelable = true;
        private boolean linkage = true;
        private boolean centerLabel = true;
        private boolean cyclicFirst = false;
        private boolean cyclicSecond = false;
        private boolean cyclicThird = false;
        private String label1;
        private String label2;
        private String label3;
        /**
         * The default layout must provide tvTitle, rv_topbar, btnSubmit, btnCancel and
         * optionspicker, because initView looks up each of them and uses the result without a null
         * check.
         */
        private int layoutRes = R.layout.pickerview_options;
        private com.bigkoo.pickerview.listener.CustomListener customLayout;
        private int buttonTextSize = 17;
        private int titleTextSize = 18;
        private int itemTextSize = 18;
        private int selectedOption1;
        private int selectedOption2;
        private int selectedOption3;
        private int xOffset1;
        private int xOffset2;
        private int xOffset3;
        private int dialogGravity;
        private float lineSpacing = 1.6f;
        private String submitText;
        private String cancelText;
        private String titleText;
        private int textColorOut;
        private int dividerColor;
        private int itemsVisibleCount;
        private int submitColor;
        private int cancelColor;
        private int titleColor;
        private int wheelBgColor;
        private int topBarColor;
        private Typeface typeface;
        private WheelView.DividerType dividerType;
        private boolean dialogMode;

        /**
         * The context is used both for the base view and for inflating the layout; the listener
         * may be null, in which case submit only dismisses.
         */
        public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerBuilder setDialogGravity(int gravity) {
            this.dialogGravity = gravity;
            return this;
        }

        /**
         * A non-null listener makes initView skip all top-bar wiring and hand it the inflated view
         * instead. The custom layout must still contain an optionspicker LinearLayout, because
         * that lookup runs in both branches.
         */
        public OptionsPickerBuilder setLayout(int res, com.bigkoo.pickerview.listener.CustomListener listener) {
            this.layoutRes = res;
            this.customLayout = listener;
            return this;
        }

        /**
         * The size is passed to WheelOptions.setTextContentSize as given.
         */
        public OptionsPickerBuilder setItemTextSize(int textSize) {
            this.itemTextSize = textSize;
            return this;
        }

        public OptionsPickerBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public OptionsPickerBuilder setLineSpacing(float lineSpacing) {
            this.lineSpacing = lineSpacing;
            return this;
        }

        public OptionsPickerBuilder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public OptionsPickerBuilder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public OptionsPickerBuilder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * The result is the raw type, so callers assign it to a typed variable to get checked
         * setPicker arguments.
         */
        public OptionsPickerView build() {
            return new OptionsPickerView<>(this);
        }
    }

    /**
     * Every builder setting is copied before initView is called, because initView reads only these
     * fields and never the builder itself.
     */
    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context);
        listener = builder.listener;
        submitText = builder.submitText;
        cancelText = builder.cancelText;
        titleText = builder.titleText;
        submitColor = builder.submitColor;
        cancelColor = builder.cancelColor;
        titleColor = builder.titleColor;
        wheelBgColor = builder.wheelBgColor;
        topBarColor = builder.topBarColor;
        buttonTextSize = builder.buttonTextSize;
        titleTextSize = builder.titleTextSize;
        itemTextSize = builder.itemTextSize;
        cyclicFirst = builder.cyclicFirst;
        cyclicSecond = builder.cyclicSecond;
        cyclicThird = builder.cyclicThird;
        cancelable = builder.cancelable;
        linkage = builder.linkage;
        centerLabel = builder.centerLabel;
        label1 = builder.label1;
        label2 = builder.label2;
        label3 = builder.label3;
        typeface = builder.typeface;
        selectedOption1 = builder.selectedOption1;
        selectedOption2 = builder.selectedOption2;
        selectedOption3 = builder.selectedOption3;
        xOffset1 = builder.xOffset1;
        xOffset2 = builder.xOffset2;
        xOffset3 = builder.xOffset3;
        textColorOut = builder.textColorOut;
        dividerColor = builder.dividerColor;
        itemsVisibleCount = builder.itemsVisibleCount;
        lineSpacing = builder.lineSpacing;
        customLayout = builder.customLayout;
        layoutRes = builder.layoutRes;
        dialogMode = builder.dialogMode;
        dividerType = builder.dividerType;
        dialogGravity = builder.dialogGravity;
        container = builder.container;
        initView(builder.context);
    }

    private void initView(Context context) {
        // The same cancelable flag also controls tapping outside the picker, further down at
        // setOutSideCancelable.
        setKeyBackCancelable(cancelable);
        setDialogGravity(dialogGravity);
        contentContainer.setLayoutParams(contentParams);

        // The base-class setup runs before the layout is inflated into contentContainer and before
        // findViewById is used.
        initViews();
        initEvents();
        if (customLayout == null) {
            LayoutInflater.from(context).inflate(layoutRes, contentContainer);
            titleView = (TextView) findViewById(R.id.tvTitle);
            topBar = (RelativeLayout) findViewById(R.id.rv_topbar);
            submitButton = (Button) findViewById(R.id.btnSubmit);
            cancelButton = (Button) findViewById(R.id.btnCancel);
            // onClick tells the two buttons apart only by these tags. It runs submitSelection just
            // for "submit" and then calls dismiss() for either button.
            submitButton.setTag("submit");
            cancelButton.setTag("cancel");
            submitButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            // A null or empty text falls back to the library's string resources for submit and
            // cancel.
            submitButton.setText(TextUtils.isEmpty(submitText) ? context.getResources().getString(R.string.pickerview_submit) : submitText);
            cancelButton.setText(TextUtils.isEmpty(cancelText) ? context.getResources().getString(R.string.pickerview_cancel) : cancelText);
            titleView.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
            // A color value of 0 means unset here, so fully transparent black cannot be chosen for
            // these views.
            submitButton.setTextColor(submitColor == 0 ? defaultButtonTextColor : submitColor);
            cancelButton.setTextColor(cancelColor == 0 ? defaultButtonTextColor : cancelColor);
            titleView.setTextColor(titleColor == 0 ? defaultTitleColor : titleColor);
            topBar.setBackgroundColor(topBarColor == 0 ? defaultTopBarColor : topBarColor);
            // Both buttons share one size, which TextView.setTextSize(float) reads as sp.
            submitButton.setTextSize(buttonTextSize);
            cancelButton.setTextSize(buttonTextSize);
            titleView.setTextSize(titleTextSize);
            titleView.setText(titleText);
        } else {
            customLayout.customLayout(LayoutInflater.from(context).inflate(layoutRes, contentContainer));
        }
        // This lookup runs for both the default and the custom layout.
        LinearLayout optionspicker = (LinearLayout) findViewById(R.id.optionspicker);
        optionspicker.setBackgroundColor(wheelBgColor == 0 ? defaultWheelBgColor : wheelBgColor);
        // The linkage flag comes from the builder, where it starts as true.
        wheelOptions = new com.bigkoo.pickerview.view.WheelOptions<>(optionspicker, linkage);

        wheelOptions.setTextContentSize(itemTextSize);
        wheelOptions.setLabels(label1, label2, label3);
        wheelOptions.setTextXOffset(xOffset1, xOffset2, xOffset3);
        wheelOptions.setCyclic(cyclicFirst, cyclicSecond, cyclicThird);
        wheelOptions.setTypeface(typeface);

        setOutSideCancelable(cancelable);
        // titleView stays null when a custom layout was used, so the title is applied only for the
        // default layout.
        if (titleView != null) {
            titleView.setText(titleText);
        }
        wheelOptions.setItemsVisible(itemsVisibleCount);
        wheelOptions.setDividerType(dividerType);
        wheelOptions.setLineSpacingMultiplier(lineSpacing);
        wheelOptions.setDividerColor(dividerColor);
        wheelOptions.setTextColorOut(textColorOut);
        wheelOptions.setCenterLabel(centerLabel);
    }

    /**
     * All three lists go straight to WheelOptions, and then the preselected indexes are applied.
     * For example, with selectedOption1 = 2 the first wheel opens on its third item, and with the
     * builder's default of 0 it opens on the first item.
     */
    public void setPicker(List<T> options1Items,
                          List<T> options2Items,
                          List<T> options3Items) {
        //添加数据源
        wheelOptions.setPicker(options1Items, options2Items, options3Items);
        applySelectedOptions();
    }

    /**
     * Applies the indexes only once wheelOptions exists.
     */
    private void applySelectedOptions() {
        if (wheelOptions != null) {
            wheelOptions.setCurrentItems(selectedOption1, selectedOption2, selectedOption3);
        }
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals("submit")) {
            submitSelection();
        }
        // The listener runs before the dismiss, so it is called while the picker is still showing.
        // Cancel skips the listener and only dismisses.
        dismiss();
    }

    /**
     * Public, so a custom layout's own button can call it. getCurrentItems supplies three indexes
     * in wheel order, which are passed together with the base-class clickView.
     */
    public void submitSelection() {
        if (listener != null) {
            int[] optionsCurrentItems = wheelOptions.getCurrentItems();
            listener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], clickView);
        }

    }

    // 是否以对话框方式显示
    @Override
    public boolean isDialog() {
        // Read by the base view. The value comes from the builder, whose dialogMode starts as
        // false.
        return dialogMode;
    }
}
