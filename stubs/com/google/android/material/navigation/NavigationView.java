// Stand-in for Material's NavigationView: the drawer's menu (app:menu) as a column of rows, each
// with its title and icon, coloured by the item text and icon colour lists; the checked row is
// highlighted.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import pl.evnelor.stacjameteommz.R;

public class NavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;
    /**
     * Both colour lists stay null until set here, whereas Material's NavigationView supplies
     * defaults from the theme.
     */
    private ColorStateList itemTextColor;
    private ColorStateList itemIconTintList;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menu = new PopupMenu(context, this).getMenu();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        new MenuInflater(context).inflate(array.getResourceId(R.styleable.NavigationView_menu, 0), menu);
        array.recycle();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        // The rows are built once here, so menu changes made later through getMenu are not shown,
        // unlike Material, whose view follows its menu.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(padding);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setOnClickListener(v -> {
                if (listener != null && listener.onNavigationItemSelected(item)) setCheckedItem(item);
            });
            addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCheckedItem(MenuItem item) {
        item.setChecked(true);
        for (int i = 0; i < menu.size(); i++) {
            getChildAt(i).setBackgroundColor(menu.getItem(i).isChecked() ? 0x22000000 : 0);
        }
    }

    public ColorStateList getItemTextColor() {
        return itemTextColor;
    }

    public void setItemTextColor(ColorStateList colors) {
        itemTextColor = colors;
        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setTextColor(colors);
    }

    public ColorStateList getItemIconTintList() {
        return itemIconTintList;
    }

    public void setItemIconTintList(ColorStateList colors) {
        itemIconTintList = colors;
        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setCompoundDrawableTintList(colors);
    }
}
