/*
 * Lets the user choose a background from nine built-in images shown in a two-column staggered
 * grid. Tapping an image records its position and toggles a confirm/cancel pair of text views.
 * Confirm stores the chosen image's resource id under "bg" through SpHelper and closes the screen,
 * while cancel only hides the pair. The adapter's click handlers and the activity's handlers share
 * backgroundIds, selectedPosition and both text views.
 */
package com.obnelia.cultural.services.mine;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.util.SpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ImgaeSwitchActivity extends AppCompatActivity {
    /**
     * The insertion order sets each image's grid position, and selectedPosition indexes into this
     * same list when the choice is saved.
     */
    List<Integer> backgroundIds = new ArrayList<>();
    private TextView settingBgView;
    private TextView settingCancelView;
    /**
     * Starts at 0 and changes only when an image is tapped.
     */
    int selectedPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgae_switch);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.image_switch_rv);
         settingBgView = (TextView) findViewById(R.id.setting_bg);
        RxView.clicks(settingBgView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // What is saved is the drawable resource id at the selected position, not the position
            // itself.
            SpHelper.putInt("bg",backgroundIds.get(selectedPosition));
            finish();
        });
        settingCancelView = (TextView) findViewById(R.id.setting_cancle);
        RxView.clicks(settingCancelView).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(o->{
            settingBgView.setVisibility(View.GONE);
            settingCancelView.setVisibility(View.GONE);
        });
        // These ids are added after the click handlers are registered. That works because the
        // handlers read the list only when clicked, and the adapter is built afterwards with this
        // same list.
        backgroundIds.add(R.mipmap.bg_zero);
        backgroundIds.add(R.mipmap.bg_one);
        backgroundIds.add(R.mipmap.bg_three);
        backgroundIds.add(R.mipmap.bg_four);
        backgroundIds.add(R.mipmap.bg_five);
        backgroundIds.add(R.mipmap.bg_six);
        backgroundIds.add(R.mipmap.bg_senven);
        backgroundIds.add(R.mipmap.bg_eight);
        backgroundIds.add(R.mipmap.bg_two);
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(this,backgroundIds);
        // Two columns in a vertical staggered grid, so images of different heights pack without
        // equal row heights.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(backgroundAdapter);
        recyclerView.addItemDecoration(new SpacingDecoration(16));
    }
    /**
     * Non-static inner class, which lets its click listener reach the activity's text views and
     * selectedPosition directly.
     */
    class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ImageHolder2>{
        private  Context context;
        private List<Integer> imageIds;

        public BackgroundAdapter( Context context, List<Integer> imageIds) {
            this.context = context;
            this.imageIds = imageIds;
        }

        @NonNull
        @Override
        public BackgroundAdapter.ImageHolder2 onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_image,viewGroup,false);
            return new ImageHolder2(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BackgroundAdapter.ImageHolder2 holder, final int position) {
            holder.imageView.setImageResource(imageIds.get(position));
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips the pair's visibility but always updates the position. For
                    // example, tapping image 2 shows the pair with position 2; tapping image 5
                    // next hides the pair yet sets position 5.
                    if(settingBgView.getVisibility()==View.VISIBLE){
                        settingBgView.setVisibility(View.GONE);
                        settingCancelView.setVisibility(View.GONE);
                    }else {
                        settingBgView.setVisibility(View.VISIBLE);
                        settingCancelView.setVisibility(View.VISIBLE);
                    }
                    // position is the final parameter captured when the row was bound, so the
                    // listener records the index this holder was bound to.
                    selectedPosition = position;
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageIds.size();
        }

        public class ImageHolder2 extends RecyclerView.ViewHolder{
            private ImageView imageView;

            public ImageHolder2(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.item_img);
            }
        }
    }


    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public SpacingDecoration(int pixel) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are raw pixels, not dp. Each item gets 15 on each side, giving 30 between
            // the two columns, and 45 below. Only the item at adapter position 0 also gets 45 on
            // top.
            outRect.left=15;
            outRect.right=15;
            outRect.bottom=45;
            if(parent.getChildAdapterPosition(view)==0){
                outRect.top=45;
            }
        }
    }
}
