/*
 * Full-screen, swipeable photo viewer: it reads a list of image URLs and a starting index from the
 * launching intent's extras, hands the URLs to an inner pager adapter and then jumps to that
 * index. The adapter builds one PhotoView per URL up front and hands those same view objects back
 * whenever the pager asks for a page, loading each image with Glide as the page is attached.
 * Tapping a photo calls exit, which closes the screen with a fade transition. The adapter must get
 * its data before setCurrentItem runs, and setDataForViewPager keeps that order.
 */
package com.pellera.auction.ui.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pellera.auction.R;
import com.pellera.auction.utils.DisplayUtil;
import com.pellera.auction.utils.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPhotoActivity extends Activity {


    private HackyViewPager mHackyViewPager;
    private photoAdapter mPhotoAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photo);
        mHackyViewPager = (HackyViewPager) findViewById(R.id.photo_view_pager);
        initIntent();
    }

    /**
     * Closes the activity at once when it was started with no extras at all; a missing
     * "photo_cur_index" key reads as 0, so the viewer opens on the first photo.
     */
    private void initIntent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            finish();
        } else {
            ArrayList<String> imageUrlList = extras.getStringArrayList("image_list");
            int curIndex = extras.getInt("photo_cur_index");

            mPhotoAdapter = new photoAdapter();
            mHackyViewPager.setAdapter(mPhotoAdapter);

            // Leaves a gap of 20 dp, converted to pixels for this screen, between neighbouring
            // photos while swiping.
            mHackyViewPager.setPageMargin(DisplayUtil.dp2px(ViewPhotoActivity.this, 20.0F));
            setDataForViewPager(imageUrlList, curIndex);
        }
    }

    private void setDataForViewPager(ArrayList<String> imageUrlList, int curIndex) {
        try {
            mPhotoAdapter.setData(imageUrlList);
            // Runs after setData so the pager already knows how many pages exist when it moves to
            // curIndex.
            mHackyViewPager.setCurrentItem(curIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exit() {
        finish();
        // Called right after finish so the fade animations replace the default closing transition.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    class photoAdapter extends PagerAdapter {

        private ArrayList<String> mImageUrlList;

        public photoAdapter() {}

        /**
         * Holds one PhotoView per URL, indexed like mImageUrlList; instantiateItem returns these
         * same objects instead of creating new ones.
         */
        private List<PhotoView> viewList;

        @Override
        public int getCount () {
            return mImageUrlList != null ? mImageUrlList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Because every notifyDataSetChanged reports each page as gone, the pager drops all live
         * pages and requests them again through instantiateItem.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;  //相当于刷新了整个ViewPager,折中的方案
        }

        private List<PhotoView> createItem (int maxCount) {
            List<PhotoView> viewList = new ArrayList<>();
            for (int i = 0; i < maxCount; i++) {
                PhotoView photoView = new PhotoView(ViewPhotoActivity.this);
                viewList.add(photoView);
            }
            return viewList;
        }

        /**
         * A null list keeps the previous URLs and views but still notifies the pager; a new list
         * replaces both, e.g. three URLs give three fresh PhotoViews.
         */
        public void setData (ArrayList<String> imageUrlList) {
            if (imageUrlList != null) {
                mImageUrlList = imageUrlList;
                viewList = createItem(imageUrlList.size());
            }
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem (ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public Object instantiateItem (ViewGroup container, final int position) {
            try {
                if (viewList != null) {
                    // The PhotoView for each position is reused, so it may still be attached to a
                    // container from an earlier instantiation; Android throws when a view that has
                    // a parent is added again, so it is detached first.
                    ViewGroup parent = (ViewGroup) viewList.get(position).getParent();
                    PhotoView photoView = viewList.get(position);
                    if (parent != null) {
                        parent.removeView(photoView);
                    }
                    Glide.with(ViewPhotoActivity.this)
                            .load(mImageUrlList.get(position))
                            .into(photoView);
                    // A tap anywhere on the photo closes the viewer; the listener is set again
                    // each time the reused view is instantiated.
                    photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            ViewPhotoActivity.this.exit();
                        }
                    });

                    container.addView(viewList.get(position));
                    return viewList.get(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
