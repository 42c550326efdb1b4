/*
 * Binds a list of training items to cards in a RecyclerView. Each card is sized from the screen
 * measure in Global and shows the title, category, a price label decoded from special price codes,
 * an optional struck-through old price and a remote image. Tapping a card opens a single-training
 * screen chosen by withPercent and a stored preference. In "offline" mode only a placeholder image
 * is drawn. The list comes from setData, which must be called before the adapter is used.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Adapter_All_Train extends RecyclerView.Adapter<Adapter_All_Train.ViewHolder> {

    private List<Obj_Data> listinfo;
    private Context contInst;
    private Number_Formater_Aln number_formater_aln;
    private ClsSharedPreference sharedPreference;
    private String price;
    public final String displayMode;
    public final boolean withPercent;
    private DbAdapter dbAdapter;


    private int orientation;


    /**
     * The list is not set here; setData must supply it before getItemCount is called.
     */
    public Adapter_All_Train(Context context, String displayMode, boolean withPercent, int orientation) {
        this.contInst = context;
        this.displayMode = displayMode;
        this.withPercent = withPercent;
        this.sharedPreference = new ClsSharedPreference(context);
        this.orientation = orientation;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(contInst).inflate(R.layout.item_train_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ViewGroup.LayoutParams imageParams, layoutParams;
        // With orientation 0, each card is one third of the screen measure wide, and its image is
        // three quarters of that tall. For a measure of 1080, the card is 360 wide and the image
        // is 270 tall. In any other orientation, the card width is left alone and the image is
        // (1080/2)*3/4 = 405 tall.
        if (orientation == 0) {
            layoutParams = holder.itemLayout.getLayoutParams();
            layoutParams.width = Global.getSizeScreen(contInst) / 3;
            holder.itemLayout.setLayoutParams(layoutParams);
            imageParams = holder.trainImage.getLayoutParams();
            imageParams.height = (Global.getSizeScreen(contInst) / 3) * 3 / 4;
        } else {
            imageParams = holder.trainImage.getLayoutParams();
            imageParams.height = (Global.getSizeScreen(contInst) / 2) * 3 / 4;
        }
        holder.trainImage.setLayoutParams(imageParams);

        // Offline cards get only the placeholder image; no text or click listener is set.
        if (displayMode.equals("offline")) {
            Glide.with(contInst)
                    .load(R.drawable.ic_placholder)
                    .placeholder(R.drawable.ic_placholder)
                    .transform(new RoundedCorners(30))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.trainImage);
        } else {
            number_formater_aln = new Number_Formater_Aln();
            holder.titleView.setText(listinfo.get(position).getTitle());
            holder.categoryView.setText(listinfo.get(position).getParent_title());

            price = listinfo.get(position).getPrice();
            // Visibility is reset first because a recycled holder may still be INVISIBLE from an
            // earlier "-1" or "-3" item.
            holder.priceView.setVisibility(View.VISIBLE);
            // "0" shows a fixed free label, "-1" and "-3" hide the price but keep its space, and
            // "-2" shows a registered label. Any other value is formatted as money, with digits
            // converted, plus the currency word.
            switch (price) {
                case "0":
                    holder.priceView.setText("رایگان");
                    break;
                case "-1":
                case "-3":
                    holder.priceView.setVisibility(View.INVISIBLE);
                    break;
                case "-2":
                    holder.priceView.setVisibility(View.VISIBLE);
                    holder.priceView.setText("ثبت نام شده");
                    break;
                default:
                    holder.priceView.setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " " + "تومان");
                    break;
            }
            // An old price is shown only when longer than one character, so a single digit such as
            // "0" is skipped. setPaintFlags replaces all paint flags with strike-through.
            if (listinfo.get(position).getEx_price() != null && listinfo.get(position).getEx_price().length() > 1) {
                holder.displayPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.displayPriceView.setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(listinfo.get(position).getEx_price())) + " " + "تومان");
            } else
                holder.displayPriceView.setText("");


            // The image URL is the stored file base URL followed by the item's img value.
            Glide.with(contInst)
                    .load(sharedPreference.get_file_url() + listinfo.get(position).getImg())
                    .placeholder(R.drawable.ic_placholder)
                    .transform(new RoundedCorners(30))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.trainImage);


            // With withPercent set, the stored Percent_Active flag decides between the percent
            // screen and the plain one. Without it, the plain screen is always opened.
            if (withPercent)
                holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent;
                        if (sharedPreference.get_Percent_Active()) {
                            intent = new Intent(contInst, Act_Training_Single_Percent.class);
                        } else {
                            intent = new Intent(contInst, Act_Training_Single.class);
                        }
                        // The listener captures the bind-time position and passes that item's uuid
                        // to the opened screen as product_uuid.
                        intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                        contInst.startActivity(intent);
                    }
                });
            else
                holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent;
                        intent = new Intent(contInst, Act_Training_Single.class);
                        intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                        contInst.startActivity(intent);
                    }
                });


        }
    }


    @Override
    public int getItemCount() {
        return this.listinfo.size();
    }

    /**
     * Only replaces the reference; the caller has to notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setData(List<Obj_Data> items) {
        this.listinfo = items;
    }


    public List<Obj_Data> getData() {
        return listinfo;
    }


    /**
     * Holds the views of one item_train_main card. The ids are looked up once per holder rather
     * than on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout itemLayout;
        public TextView priceView, displayPriceView, titleView, categoryView;
        public ImageView trainImage;
        public ConstraintLayout clickableLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            _bindViews(itemView);

        }

        private void _bindViews(View itemView) {

            trainImage = itemView.findViewById(R.id.iv_train);
            titleView = itemView.findViewById(R.id.tv_title);
            priceView = itemView.findViewById(R.id.tv_price);
            displayPriceView = itemView.findViewById(R.id.tv_display_price);
            categoryView = itemView.findViewById(R.id.tv_category);
            itemLayout = itemView.findViewById(R.id.cl_Item);
            clickableLayout = itemView.findViewById(R.id.layout_clickable);


        }
    }
}
