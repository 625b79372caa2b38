/*
 * Binds product names into spinner rows. getView (the closed spinner) and getDropDownView (the
 * open list) both call bind, so both use the one layout resource given to the constructor and the
 * app's light font.
 */
package org.cyririo.refahiticket.AdapterSpinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import org.cyririo.refahiticket.Master;
import org.cyririo.refahiticket.Model.ProductViewModel;
import org.cyririo.refahiticket.R;

/**
 * Spinner rows that show the products' names.
 */
public class AdapterProduct extends ArrayAdapter<ProductViewModel> {
    private final int resource;

    public AdapterProduct(Context context, int resource, List<ProductViewModel> products) {
        super(context, resource, products);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    /**
     * A recycled convertView is reused as is, and only its title's text and typeface are set
     * again. The layout must contain txt_spinner_item_itemTitle, and getItem(position) must not be
     * null; otherwise the setText line throws.
     */
    private View bind(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TextView title = view.findViewById(R.id.txt_spinner_item_itemTitle);
        title.setText(getItem(position).productName);
        title.setTypeface(Master.MAIN_FONT_LIGHT);
        return view;
    }
}
