/*
 * Binds a list of payment requests to a RecyclerView, one request_row view per Model, showing its
 * amount, way, number and status as text. The constructor keeps the caller's list itself rather
 * than a copy, so the caller's later changes show once the adapter is notified.
 */
package com.jalvonia.EarnMoney.C_Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvonia.EarnMoney.Classes.Model;
import com.jalvonia.EarnMoney.R;

import java.util.List;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

    private List<Model> requests;

    public CustomAdapter(List<Model> requests) {
        this.requests = requests;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.request_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Model model=requests.get(position);
        // A field missing from the stored record stays null in Model, and TextView shows null as
        // empty text.
        holder.amount.setText(model.getPayment_amount());
        holder.way.setText(model.getPayment_way());
        holder.number.setText(model.getPayment_Number());
        holder.status.setText(model.getPayment_Status());
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    /**
     * Looks up the four text views once per row view, so binding a recycled row does no view
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView amount,way,number,status;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            amount=itemView.findViewById(R.id.amount_id);
            way=itemView.findViewById(R.id.way_id);
            number=itemView.findViewById(R.id.number_id);
            status=itemView.findViewById(R.id.status_id);
        }
    }
}
