/*
 * Binds a list of ButtonAdapterModel entries to card cells: onCreateViewHolder inflates a card
 * layout, the holder looks up its card and text views once, and onBindViewHolder writes the
 * entry's letter and picks the card colour from its number.
 */
package com.dorbetro.baccaratv2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows MainActivity's entries as grid cells. It keeps the very list it is given, so its item
 * count follows every change MainActivity makes to it.
 */
public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.ButtonViewHolder> {

    ArrayList<ButtonAdapterModel> mExamplelist;
    Context context;

    /**
     * Stores the caller's list reference rather than a copy, so adding or removing entries there
     * changes what getItemCount and onBindViewHolder see.
     */
    public ButtonAdapter(ArrayList<ButtonAdapterModel> mExamplelist, Context context) {
        this.mExamplelist = mExamplelist;
        this.context = context;
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView textView;

        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardview_cardview);
            textView = itemView.findViewById(R.id.cardview_textview);
        }
    }

    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_model, parent, false);
        return new ButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {
        ButtonAdapterModel model = mExamplelist.get(position);
        holder.textView.setText(model.getLetter());
        // 1 is P (blue), 2 is T (tiercolor), 3 is B (red).
        int color = model.getNumber() == 1 ? R.color.blue : model.getNumber() == 2 ? R.color.tiercolor : R.color.red;
        // Any number other than 1 or 2 falls through to red, and the resource id becomes a colour
        // value through the constructor's context.
        holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, color));
    }

    @Override
    public int getItemCount() {
        return mExamplelist.size();
    }
}
