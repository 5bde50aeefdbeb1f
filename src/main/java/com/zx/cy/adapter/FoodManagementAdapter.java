/*
 * Drives a RecyclerView that shows every menu as a header row followed by its dishes, and lets
 * staff change the stock or sales state of a dish or of one of its specs. Positions are flat: a
 * menu with n dishes takes n+1 rows, and getItemViewType, getMenuAt, getDishAt and
 * getMenuForPosition all walk the menu list counting those rows. Dish clicks open one of three
 * lazily created, reused dialogs, and every confirmed change ends in a StockChangeListener call.
 * The mode string given at construction decides labels, dialog paths and which listener argument
 * carries the food id.
 */
package com.zx.cy.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zx.menu.R;
import com.zx.cy.bean.Dish;
import com.zx.cy.bean.Sku;
import com.zx.cy.model.DishMenu;
import com.zx.cy.view.FoodManagementActivity;

import java.util.List;

/**
 * 管理右侧菜单列表的adapter
 *
 */
public class FoodManagementAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType only ever returns the first two of these three types.
     */
    private final int menuType = 0;
    private final int dishType = 1;
    private final int headerType = 2;
    private Context context;
    private FoodManagementActivity activity;
    private List<DishMenu> menus;
    /**
     * Number of rows in the flat list: one per menu plus one per dish.
     */
    private int itemCount;
    /**
     * Compared against "估清", "估清原料", "恢复估清" and "恢复原料估清". It selects the tag labels, the dialog
     * paths and the listener arguments.
     */
    private String mode;
    /**
     * Each dialog is created on first use, then shown again later with a freshly set content view.
     */
    public AlertDialog dialog,stockDialog,skuDialog;
    StockChangeListener listener;
    boolean dataChanged = false;

    public FoodManagementAdapter(FoodManagementActivity activity, List<DishMenu> menus, String mode) {
        context = activity.getApplicationContext();
        this.activity = activity;
        this.menus = menus;
        // Example: two menus with 2 and 3 dishes give 2 + 5 = 7 rows.
        itemCount = menus.size();
        this.mode = mode;
        for (DishMenu menu : menus) {
            itemCount += menu.getDishList().size();
        }
    }

    /**
     * Replaces the list and rebinds every row. The row count follows because getItemCount
     * recomputes it from menus.
     */
    public void setMenus(List<DishMenu> menus) {
        this.menus = menus;
        dataChanged = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // tempPos steps from header to header. With menus of 2 and 3 dishes, the headers sit at 0
        // and 3, so position 3 is a menu row and position 4 is a dish row.
        int tempPos = 0;
        for (DishMenu menu : menus) {
            if (position == tempPos) {
                return menuType;
            }
            tempPos += menu.getDishList().size() + 1;
        }

        // Any position that is not a header, including one past the end, is treated as a dish.
        return dishType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == menuType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_menu_item, parent, false);
            viewHolder = new MenuViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foodright_dish_item, parent, false);
            viewHolder = new DishViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        dataChanged = false;
        if (getItemViewType(position) == menuType) {
            MenuViewHolder menuHolder = (MenuViewHolder) holder;

            if (menuHolder != null) {
                menuHolder.nameView.setText(getMenuAt(position).getMenuName());
                // The bound position is stored as text in the row's content description.
                menuHolder.itemLayout.setContentDescription(position + "");
            }
        } else {
            DishViewHolder dishHolder = (DishViewHolder) holder;
            if (dishHolder != null) {
                // Null when the position maps to no dish. In that case the name keeps whatever
                // text the recycled view had.
                Dish dish = getDishAt(position);
                if (dish != null) {
                    dishHolder.nameView.setText(dish.getName() +"("+ dish.getStock()+")");
                    dishHolder.itemLayout.setContentDescription(position + "");

                }

                // A tap on the name opens stock editing. A dish with specs gets the spec dialog;
                // any other dish gets the single-value dialog in type 1.
                dishHolder.nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //单/多规格都可能不存在 则为简单菜品，有则为多规格菜品
                        //库存管理
                        if (getDishAt(position) != null && getDishAt(position).getSkuList() != null && !getDishAt(position).getSkuList().isEmpty()) {
                            // show must come before setContentView. Showing an AlertDialog
                            // installs its own content, which would replace a layout set earlier.
                            // The views are looked up only after the custom layout is in place.
                            if (skuDialog == null) {
                                skuDialog = new AlertDialog.Builder(activity).create();
                                skuDialog.setView(new EditText(activity));
                            }
                            skuDialog.show();
                            skuDialog.getWindow().setContentView(R.layout.management_dialog2);
                            ListView listView = (ListView) skuDialog.findViewById(R.id.listview);
                            ImageButton shut = (ImageButton)skuDialog.findViewById(R.id.shut);
                            // A new SkuAdapter is bound on each click, listing this dish's specs.
                            SkuAdapter adapter = new SkuAdapter(getDishAt(position));
                            listView.setAdapter(adapter);
                            shut.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    skuDialog.dismiss();
                                }
                            });
                        } else {
                            //单规格
                            showStockDialog(position,1);
                        }
                    }
                });
                dishHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row body only hides the activity's keyboard view.
                        activity.keyboardView.setVisibility(View.GONE);
                    }
                });
                //估清,恢复销售
                if (!mode.equals("估清")&&!mode.equals("估清原料")){
                    dishHolder.tagView.setText("恢复销售");
                }else {
                    dishHolder.tagView.setText("估清");
                }
                dishHolder.tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In restore modes, a dish with specs opens the spec dialog. Any other
                        // dish opens the stock dialog in type 2, so a quantity is entered before
                        // restoring.
                        if (!mode.equals("估清")&&!mode.equals("估清原料")){
                            if (getDishAt(position) != null && getDishAt(position).getSkuList() != null && !getDishAt(position).getSkuList().isEmpty()) {
                                if (skuDialog == null) {
                                    skuDialog = new AlertDialog.Builder(activity).create();
                                    skuDialog.setView(new EditText(activity));
                                }
                                skuDialog.show();
                                skuDialog.getWindow().setContentView(R.layout.management_dialog2);
                                ListView listView = (ListView) skuDialog.findViewById(R.id.listview);
                                ImageButton shut = (ImageButton)skuDialog.findViewById(R.id.shut);
                                SkuAdapter adapter = new SkuAdapter(getDishAt(position));
                                listView.setAdapter(adapter);
                                shut.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        skuDialog.dismiss();
                                    }
                                });
                            } else {
                                //单规格
                                showStockDialog(position,2);
                            }
                        }else if (getDishAt(position) != null && getDishAt(position).getSkuList() != null && !getDishAt(position).getSkuList().isEmpty()) {
                            // In sold-out modes, a dish with specs also goes through the spec
                            // dialog, where each spec has its own action button.
                            if (skuDialog == null) {
                                skuDialog = new AlertDialog.Builder(activity).create();
                                skuDialog.setView(new EditText(activity));
                            }
                            skuDialog.show();
                            skuDialog.getWindow().setContentView(R.layout.management_dialog2);
                            ListView listView = (ListView) skuDialog.findViewById(R.id.listview);
                            ImageButton shut = (ImageButton)skuDialog.findViewById(R.id.shut);
                            SkuAdapter adapter = new SkuAdapter(getDishAt(position));
                            listView.setAdapter(adapter);
                            shut.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    skuDialog.dismiss();
                                }
                            });
                        }else {
                                // A plain dish in a sold-out mode is reported at once, with no
                                // quantity. "估清" passes the food id as foodId; "估清原料" passes it in
                                // the type slot.
                                if (mode.equals("估清")) {
                                    listener.onStockChanged(getDishAt(position).getFoodId(), "", "", "", "", "", mode);
                                }
                                if (mode.equals("估清原料")) {
                                    listener.onStockChanged("", "", "", getDishAt(position).getFoodId(), "", "", mode);
                                }
                        }
                    }
                });
            }
        }
    }

    /**
     * Must be called before any click or confirm, because every handler calls listener directly.
     */
    public void setListener(StockChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the menu whose header sits exactly at position. Returns null for a dish row or an
     * out-of-range position.
     */
    public DishMenu getMenuAt(int position) {
        int tempPos = 0;
        for (DishMenu menu : menus) {
            if (position == tempPos) {
                return menu;
            }
            tempPos += menu.getDishList().size() + 1;
        }

        return null;
    }

    /**
     * Subtracts each menu's row count (dishes plus header) until position falls in 1..size of the
     * current menu. Example with menus of 2 and 3 dishes: position 5 fails the first menu (5 > 2),
     * becomes 5 - 3 = 2, and returns dish index 1 of the second menu. Header rows and out-of-range
     * positions give null.
     */
    public Dish getDishAt(int position) {
        for (DishMenu menu : menus) {
            if (position > 0 && position <= menu.getDishList().size()) {
                return menu.getDishList().get(position - 1);
            }
            position -= menu.getDishList().size() + 1;
        }
        return null;
    }

    /**
     * Same walk as getDishAt, except that a remaining position of 0 (a header row) also matches.
     * It therefore returns the menu that owns either a header or a dish.
     */
    public DishMenu getMenuForPosition(int position) {
        for (DishMenu menu : menus) {
            if (position == 0 || position > 0 && position <= menu.getDishList().size()) {
                return menu;
            }
            position -= menu.getDishList().size() + 1;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Recounted on every call, so changes made through setMenus or directly to the dish lists
        // are picked up.
        itemCount = menus.size();
        for (DishMenu menu : menus) {
            itemCount += menu.getDishList().size();
        }
        return itemCount;
    }

    /**
     * editText与小数点相关的输入监听
     * @param editText
     */
    public void limitDecimalInput(final EditText editText) {//editText是所要监听的EditText
        // One-element arrays let the watcher's callbacks update shared values, which a captured
        // local variable could not do.
        final int[] lastStart = {0};
        final int[] lastAfter = {0};

        editText.addTextChangedListener(new TextWatcher() {
            //输入前记录输入框的状态
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Records where the edit starts and how many characters it inserts; after is 0 for
                // a pure deletion.
                lastStart[0] = start;
                lastAfter[0] = after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.toString().equals("")){ return;}
                String result = s.toString();
                int start = result.indexOf(".");
                // A leading dot empties the field, so the value never starts with '.'.
                if (start == 0) {
                    editText.setText("");
                    return;
                }
                // edit happened after the decimal point: cut the extra digits
                if(lastStart[0] > start&&start!=-1){
                    // Worked case: typing "4" into "12.3" gives "12.34", with start 4 past the dot
                    // at 2 and after 1. So digit is 2 and the text is cut to substring(0, 4) =
                    // "12.3". Deleting the "3" from "12.3" gives after 0, digit 1, and "12.". At
                    // most one digit survives after the dot.
                    Editable etable = editText.getText();
                    int position = Selection.getSelectionEnd(etable);
                    int digit = lastAfter[0] == 0 ? 1 : 2;
                    result = etable.toString().substring(0,start+digit);
                    // setText re-enters this watcher, but that replacement starts at index 0,
                    // which is not past the dot, so the nested call changes nothing.
                    editText.setText(result);
                    Editable ends = editText.getText();
                    int length1 = ends.length();
                    int selectionEnd;
                    // The caret goes back to where it was, clamped to the possibly shorter text.
                    if (position > length1){
                        selectionEnd = length1;
                    }else {
                        selectionEnd = position;
                    }
                    Selection.setSelection(ends,selectionEnd);
                }



            }
        });
    }

    //显示库存变更弹框
    private void showStockDialog(final int position, int type) {
        // Reused across rows. Each show sets the content view again, which inflates a new layout,
        // so the edit field, the buttons and the input watcher belong to that new layout.
        if (stockDialog == null) {
            stockDialog = new AlertDialog.Builder(activity).create();
            stockDialog.setView(new EditText(activity));
        }
        stockDialog.show();
        stockDialog.getWindow().setContentView(R.layout.management_dialog);
        final EditText edit = (EditText) stockDialog.findViewById(R.id.edittext);
        TextView cancel = (TextView) stockDialog.findViewById(R.id.change_no);
        TextView confirm = (TextView) stockDialog.findViewById(R.id.change_yes);
        ImageButton shut = (ImageButton) stockDialog.findViewById(R.id.shut);
        limitDecimalInput(edit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stockDialog.dismiss();
            }
        });
        shut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stockDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on the raw text: empty input and the exact string "0" are rejected
                // with a toast, while text such as "0.0" passes.
                if (edit != null && !"".equals(edit.getText().toString())&&!"0".equals(edit.getText().toString())) {
                    // Type 2 only comes from the tag in restore modes, so only the two restore
                    // modes are handled here, and the mode is forwarded.
                    if (type == 2) {
                        if (mode.equals("恢复估清")) {
                            listener.onStockChanged(getDishAt(position).getFoodId(), "", edit.getText().toString(), "", "", "", mode);
                        } else if (mode.equals("恢复原料估清")) {
                            listener.onStockChanged("", "", edit.getText().toString(), getDishAt(position).getFoodId(), "", "", mode);
                        }
                    } else {
                        //库存
                    if (mode.equals("估清")) {
                        // Type 1 sends the entered quantity with an empty mode argument. The dish
                        // modes pass the food id first; the "原料" modes pass it in the type slot.
                        listener.onStockChanged(getDishAt(position).getFoodId(), "", edit.getText().toString(), "", "", "", "");
                    } else if (mode.equals("估清原料")) {
                        listener.onStockChanged("", "", edit.getText().toString(), getDishAt(position).getFoodId(), "", "", "");
                    } else if (mode.equals("恢复估清")) {
                        listener.onStockChanged(getDishAt(position).getFoodId(), "", edit.getText().toString(), "", "", "", "");
                    } else if (mode.equals("恢复原料估清")) {
                        listener.onStockChanged("", "", edit.getText().toString(), getDishAt(position).getFoodId(), "", "", "");
                    }
                    }
                } else {
                    Toast.makeText(context, "库存数量不可为空或0", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 修改库存的接口
     */
    public interface StockChangeListener {
        /**
         * The calls in this adapter put the dish's food id in either foodId or type and the spec
         * id in skuId for spec actions. num gets the entered quantity or "", reason and note are
         * always empty, and mode gets the mode or "".
         */
        void onStockChanged(String foodId, String skuId, String num, String type, String reason,String note, String mode);
    }

    /**
     * Lists one dish's specs inside the spec dialog. Each row shows the spec's name and stock,
     * plus an action button whose meaning follows the adapter's mode.
     */
    class SkuAdapter extends BaseAdapter {
        List<Sku> skus;
        Dish dish;


        public SkuAdapter(Dish dish) {
            // The dish must have a non-null spec list. Every caller here builds this adapter only
            // after checking that the list is non-empty.
            skus = dish.getSkuList();
            this.dish = dish;
        }

        @Override
        public int getCount() {
            return skus.size();
        }

        @Override
        public Object getItem(int position) {
            // Item and id lookups return placeholders; rows are addressed only by position into
            // skus.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each row's
            // listener works only with its own views.
            View view = View.inflate(context,R.layout.management_item,null);
            TextView tvC = (TextView)view.findViewById(R.id.operation);
            TextView tvN = (TextView)view.findViewById(R.id.name1);
            TextView tvS = (TextView)view.findViewById(R.id.stock);
            LinearLayout lin = (LinearLayout)view.findViewById(R.id.lin1);
            final EditText stockEt = (EditText)view.findViewById(R.id.stock_ed);
            // A null spec entry leaves the name and stock fields as inflated.
            if (skus.get(position) != null){
                tvN.setText(skus.get(position).getName());
                tvS.setText(skus.get(position).getStock());
                stockEt.setText(skus.get(position).getStock());

            }
            // Sold-out modes show the current stock read-only and label the button with the mode.
            // Any other mode shows an editable stock field and the label "恢复销售".
            if (mode.equals("估清")||mode.equals("估清原料")){
                lin.setVisibility(View.GONE);
                tvS.setVisibility(View.VISIBLE);
                tvC.setText(mode);

            }else {
                tvS.setVisibility(View.GONE);
                lin.setVisibility(View.VISIBLE);
                tvC.setText("恢复销售");
            }
            tvC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button always sends the spec id. In restore modes it also sends the
                    // typed stock as num; in sold-out modes num is empty.
                    if (mode.equals("估清")||mode.equals("估清原料")){
                        listener.onStockChanged("",skus.get(position).getSkuId(),"","","","",mode);
                    }else {
                        listener.onStockChanged("",skus.get(position).getSkuId(),stockEt.getText().toString(),"","","",mode);

                    }
                }
            });
            return view;
        }
    }

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView nameView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.right_menu_item);
            nameView = (TextView) itemView.findViewById(R.id.right_menu_tv);


        }

    }

    /**
     * Holds a dish row's views. tagView is the mode-dependent action label.
     */
    private class DishViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout, contentLayout;
        private TextView nameView, tagView;
        private View backView;

        public DishViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.right_dish_name);
            tagView = (TextView) itemView.findViewById(R.id.guqing);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.right_dish_item);
            backView = itemView.findViewById(R.id.back_view);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.linear);
        }


    }
}
