/*
 * RecyclerView adapter listing an order's materials, each with an editable remark. Text typed into
 * a remark is written back to the matching Material once it has been unchanged for 500 ms. The
 * select button passes the field's current text and the row position to a RemarkListener, and
 * updateRemark stores a chosen remark and rebinds that row. When displayMode is above 2 the button
 * is hidden and the field cannot take focus. getMaterials returns the list holding the edited
 * remarks.
 */
package com.zx.cy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.OrderRecord;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MaterialRemarkAdapter extends RecyclerView.Adapter<MaterialRemarkAdapter.MaterialViewHolder> {
    private List<OrderRecord.Material> materials;
    private RemarkListener listener;
    /**
     * Values above 2 make every row read-only.
     */
    private int displayMode;

    @Override
    public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MaterialViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public MaterialRemarkAdapter(List<OrderRecord.Material> materials, int displayMode){
        this.materials = materials;
        this.displayMode = displayMode;
    }

    public void setListener(RemarkListener listener){
        this.listener = listener;
    }

    public interface RemarkListener{
        void onRemarkChanged(String remarkText, int materialPosition);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    public MaterialViewHolder createHolder(ViewGroup parent, int viewType){
        return new MaterialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_detail_package, parent, false));
    }

    public void bindHolder(MaterialViewHolder holder, int position){
        // displayMode is set only in the constructor, so every row of one adapter gets the same
        // read-only setting.
        if(displayMode > 2){
            holder.remarkSelect.setVisibility(View.GONE);
            holder.remarkEdit.setFocusable(false);
            holder.remarkEdit.setFocusableInTouchMode(false);
        }
        OrderRecord.Material m = materials.get(position);
        holder.foodName.setText(m.getFoodName());
        // setText counts as a text change, so the debounced subscriber later writes this same
        // remark back to the material.
        holder.remarkEdit.setText(m.getRemark());
        holder.remarkSelect.setOnClickListener(view -> {
            // Sends the text now in the field together with the position captured when the row was
            // bound.
            listener.onRemarkChanged(holder.remarkEdit.getText().toString(), position);
        });
    }

    class MaterialViewHolder extends RecyclerView.ViewHolder{
        TextView foodName;
        EditText remarkEdit;
        Button remarkSelect;
        public MaterialViewHolder(View view){
            super(view);
            foodName = (TextView) view.findViewById(R.id.food_name);
            remarkEdit = (EditText) view.findViewById(R.id.remark_edit);
            remarkSelect = (Button) view.findViewById(R.id.remark_select);
            // store edited remark text back into the material, rate-limited to 500 ms
            com.jakewharton.rxbinding2.widget.RxTextView
                    .textChanges(remarkEdit)
                    .debounce(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(c -> {
                        // getAdapterPosition gives -1 (RecyclerView.NO_POSITION) when the holder
                        // has no bound item, so those changes are dropped.
                        int viewPosition = getAdapterPosition();
                        if(-1 != viewPosition){
                            materials.get(viewPosition).setRemark(remarkEdit.getText().toString());
                        }
                    });
        }
    }

    public void updateRemark(String remarkText, int materialPosition){
        materials.get(materialPosition).setRemark(remarkText);
        // notifyItemChanged rebinds the row, so the EditText then shows the stored remark.
        notifyItemChanged(materialPosition);
    }

    public List<OrderRecord.Material> getMaterials(){
        return this.materials;
    }
}
