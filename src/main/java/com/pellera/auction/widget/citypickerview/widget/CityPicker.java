/*
 * Three linked wheels for picking province, city and district, shown in a full-screen popup. The
 * constructor parses the string-array resource into a nested ordered map, builds the wheels and
 * buttons and creates the popup; show() preselects the defaults and displays it. Turning the
 * province wheel rebuilds the city list, which in turn rebuilds the district list, so the three
 * lists always match the wheels' current positions. Confirm reports four strings to the listener,
 * and any other dismissal reports a cancel.
 */
package com.pellera.auction.widget.citypickerview.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellera.auction.R;
import com.pellera.auction.widget.citypickerview.widget.wheel.OnWheelChangedListener;
import com.pellera.auction.widget.citypickerview.widget.wheel.WheelAdapter;
import com.pellera.auction.widget.citypickerview.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区三级滚轮选择，弹在界面底部。地区数据来自 R.array.widget_city_data（每行 省|市|区|邮编）
 */
public class CityPicker implements CanShow, OnWheelChangedListener {

    /**
     * onSelected receives the three names and the fourth field of the chosen row. onCancel fires
     * whenever the popup closes without a confirmed pick, including a confirm with nothing to
     * pick.
     */
    public interface OnCityItemClickListener {
        void onSelected(String province, String city, String district, String code);

        void onCancel();
    }

    /** setType: 居中, 其余值弹在底部 */
    public static final int TYPE_CENTER = 1;

    private final Context mContext;
    private final PopupWindow mPopup;
    private final WheelView mProvinceWheel;
    private final WheelView mCityWheel;
    private final WheelView mDistrictWheel;
    private final FrameLayout.LayoutParams mPanelParams;
    private OnCityItemClickListener mListener;
    /**
     * Set only by confirm() and reset by show(); the dismiss listener reads it to tell a pick from
     * a cancel.
     */
    private boolean mConfirmed;

    /** 省 -> 市 -> [区, 邮编] */
    private final Map<String, Map<String, List<String[]>>> mData = new LinkedHashMap<>();
    /**
     * These lists mirror what each wheel shows. mCities and mDistricts are replaced whenever the
     * wheel above changes, and mDistricts is the map's own list, not a copy.
     */
    private List<String> mProvinces;
    private List<String> mCities = new ArrayList<>();
    private List<String[]> mDistricts = new ArrayList<>();

    private String mDefaultProvince;
    private String mDefaultCity;
    private String mDefaultDistrict;

    private CityPicker(Builder builder) {
        mContext = builder.mContext;
        mDefaultProvince = builder.mProvince;
        mDefaultCity = builder.mCity;
        mDefaultDistrict = builder.mDistrict;
        // Data is loaded before the wheels are set up because mProvinces is taken from the map's
        // keys further down.
        loadData();

        View root = LayoutInflater.from(mContext).inflate(R.layout.widget_city_picker, null);
        View panel = root.findViewById(R.id.widget_city_panel);
        mPanelParams = (FrameLayout.LayoutParams) panel.getLayoutParams();
        TextView title = (TextView) root.findViewById(R.id.widget_city_title);
        if (builder.mTitle != null) {
            title.setText(builder.mTitle);
        }
        if (builder.mTitleTextColor != null) {
            try {
                title.setTextColor(Color.parseColor(builder.mTitleTextColor));
            } catch (IllegalArgumentException ignored) {
                // 颜色串不合法时用默认色
            }
        }
        mProvinceWheel = (WheelView) root.findViewById(R.id.widget_city_province);
        mCityWheel = (WheelView) root.findViewById(R.id.widget_city_city);
        mDistrictWheel = (WheelView) root.findViewById(R.id.widget_city_district);
        // itemPadding is given in dp and multiplied by density; for example, 5dp at density 3
        // gives 15 pixels on each wheel.
        int padding = (int) (builder.mItemPadding * mContext.getResources().getDisplayMetrics().density);
        setupWheel(mProvinceWheel, builder, builder.mProvinceCyclic, padding);
        setupWheel(mCityWheel, builder, builder.mCityCyclic, padding);
        setupWheel(mDistrictWheel, builder, builder.mDistrictCyclic, padding);
        mProvinces = new ArrayList<>(mData.keySet());
        mProvinceWheel.setViewAdapter(new ListAdapter(mProvinces));

        root.findViewById(R.id.widget_city_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // Making the panel clickable lets it consume its own taps, so they do not reach the root
        // and close the popup.
        panel.setOnClickListener(null);
        panel.setClickable(true);
        root.findViewById(R.id.widget_city_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        // Full-screen and focusable, so the popup takes key input and the back key can dismiss it.
        mPopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(builder.mBackgroundPop));
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal passes through here, whether from cancel, a root tap, back or
                // confirm; only one without a prior confirm is reported as a cancel.
                if (!mConfirmed && mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    /**
     * Each wheel reports its changes to this picker, which is how onChanged keeps the three levels
     * linked.
     */
    private void setupWheel(WheelView wheel, Builder builder, boolean cyclic, int padding) {
        wheel.setVisibleItems(builder.mVisibleItems);
        wheel.setCyclic(cyclic);
        wheel.setTextColor(builder.mTextColor);
        wheel.setItemPadding(padding);
        wheel.addChangingListener(this);
    }

    private void loadData() {
        String[] rows = mContext.getResources().getStringArray(R.array.widget_city_data);
        for (String row : rows) {
            // Rows are split on a literal pipe, escaped for the regex. Rows with fewer than four
            // fields are skipped and extra fields are ignored.
            String[] parts = row.split("\\|");
            if (parts.length < 4) {
                continue;
            }
            // A repeated province or city name reuses the existing entry, so rows of one city can
            // be spread across the array and still group together.
            Map<String, List<String[]>> cities = mData.get(parts[0]);
            if (cities == null) {
                cities = new LinkedHashMap<>();
                mData.put(parts[0], cities);
            }
            List<String[]> districts = cities.get(parts[1]);
            if (districts == null) {
                districts = new ArrayList<>();
                cities.put(parts[1], districts);
            }
            districts.add(new String[]{parts[2], parts[3]});
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Defaults take effect only at the next show(), which looks them up by name.
     */
    public void setDefaultProvinceName(String province) {
        mDefaultProvince = province;
    }

    public void setDefaultCityName(String city) {
        mDefaultCity = city;
    }

    public void setDefaultDistrict(String district) {
        mDefaultDistrict = district;
    }

    @Override
    public void show() {
        // Showing needs an Activity context so the popup can anchor to its decor view; otherwise,
        // or when the popup is already showing, the call is ignored.
        if (isShow() || !(mContext instanceof Activity)) {
            return;
        }
        mConfirmed = false;
        // 按默认值预选，找不到就选第一项
        mProvinceWheel.setCurrentItem(indexOf(mProvinces, mDefaultProvince));
        // Called explicitly as well, because setCurrentItem fires no change when the index is
        // already current.
        updateCities();
        mCityWheel.setCurrentItem(indexOf(mCities, mDefaultCity));
        updateDistricts();
        // District rows hold the name first and the fourth field second, so only the names are
        // matched against the default.
        List<String> names = new ArrayList<>();
        for (String[] d : mDistricts) {
            names.add(d[0]);
        }
        mDistrictWheel.setCurrentItem(indexOf(names, mDefaultDistrict));
        View anchor = ((Activity) mContext).getWindow().getDecorView();
        mPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void hide() {
        if (isShow()) {
            mPopup.dismiss();
        }
    }

    @Override
    public boolean isShow() {
        return mPopup.isShowing();
    }

    @Override
    public void setType(int type) {
        mPanelParams.gravity = type == TYPE_CENTER ? Gravity.CENTER : Gravity.BOTTOM;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only province and city changes cascade. A district change needs no work because confirm
        // reads the district wheel's position directly.
        if (wheel == mProvinceWheel) {
            updateCities();
        } else if (wheel == mCityWheel) {
            updateDistricts();
        }
    }

    private void updateCities() {
        // A null province or city makes the map lookups return null, which becomes an empty list,
        // so an empty resource gives empty wheels rather than an index error.
        String province = mProvinces.isEmpty() ? null : mProvinces.get(mProvinceWheel.getCurrentItem());
        Map<String, List<String[]>> cities = mData.get(province);
        mCities = cities == null ? new ArrayList<String>() : new ArrayList<>(cities.keySet());
        mCityWheel.setViewAdapter(new ListAdapter(mCities));
        // setViewAdapter has put the city wheel back at item 0, so the districts are rebuilt for
        // the first city.
        updateDistricts();
    }

    private void updateDistricts() {
        String province = mProvinces.isEmpty() ? null : mProvinces.get(mProvinceWheel.getCurrentItem());
        Map<String, List<String[]>> cities = mData.get(province);
        String city = mCities.isEmpty() ? null : mCities.get(mCityWheel.getCurrentItem());
        List<String[]> districts = cities == null ? null : cities.get(city);
        mDistricts = districts == null ? new ArrayList<String[]>() : districts;
        List<String> names = new ArrayList<>();
        for (String[] d : mDistricts) {
            names.add(d[0]);
        }
        mDistrictWheel.setViewAdapter(new ListAdapter(names));
    }

    private void confirm() {
        // When any level is empty there is nothing to report, so the picker just closes and the
        // dismiss listener reports a cancel.
        if (mProvinces.isEmpty() || mCities.isEmpty() || mDistricts.isEmpty()) {
            hide();
            return;
        }
        String[] district = mDistricts.get(mDistrictWheel.getCurrentItem());
        // The flag is set before hide() so that onDismiss, which runs during the dismiss, skips
        // onCancel.
        mConfirmed = true;
        if (mListener != null) {
            mListener.onSelected(mProvinces.get(mProvinceWheel.getCurrentItem()),
                    mCities.get(mCityWheel.getCurrentItem()), district[0], district[1]);
        }
        hide();
    }

    /** 名称相同或一方以另一方开头（如"广东"与"广东省"）即算匹配，找不到返回0 */
    private static int indexOf(List<String> names, String name) {
        // A null or empty name selects the first item. Exact matches win over prefix matches, and
        // the first prefix hit is taken: for items [Hubei, Hunan] and the name "Hunan Province",
        // no item is equal, "Hubei" is no prefix, and "Hunan" is, so the result is 1.
        if (name == null || name.length() == 0) {
            return 0;
        }
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equals(name)) {
                return i;
            }
        }
        for (int i = 0; i < names.size(); i++) {
            String n = names.get(i);
            if (n.startsWith(name) || name.startsWith(n)) {
                return i;
            }
        }
        return 0;
    }

    private static class ListAdapter implements WheelAdapter {
        private final List<String> mItems;

        ListAdapter(List<String> items) {
            mItems = items;
        }

        @Override
        public int getItemsCount() {
            return mItems.size();
        }

        @Override
        public String getItem(int index) {
            // An out-of-range index yields null, which WheelView's onDraw skips instead of
            // drawing.
            return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
        }

        @Override
        public int getMaximumLength() {
            int max = -1;
            for (String s : mItems) {
                max = Math.max(max, s.length());
            }
            return max;
        }
    }

    /**
     * Collects options for the constructor. Unset options keep these defaults: black text, five
     * visible items, 5dp padding and all three wheels cyclic.
     */
    public static class Builder {
        private final Context mContext;
        private String mTitleTextColor;
        private int mBackgroundPop = 0xa0000000;
        private String mProvince;
        private String mCity;
        private String mDistrict;
        private String mTitle;
        private int mTextColor = Color.BLACK;
        private boolean mProvinceCyclic = true;
        private boolean mCityCyclic = true;
        private boolean mDistrictCyclic = true;
        private int mVisibleItems = 5;
        private int mItemPadding = 5;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder titleTextColor(String color) {
            mTitleTextColor = color;
            return this;
        }

        public Builder backgroundPop(int color) {
            mBackgroundPop = color;
            return this;
        }

        public Builder province(String province) {
            mProvince = province;
            return this;
        }

        public Builder city(String city) {
            mCity = city;
            return this;
        }

        public Builder district(String district) {
            mDistrict = district;
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder textColor(int color) {
            mTextColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            mProvinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            mCityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            mDistrictCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            mVisibleItems = count;
            return this;
        }

        /** 每项上下留白，dp */
        public Builder itemPadding(int padding) {
            mItemPadding = padding;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
