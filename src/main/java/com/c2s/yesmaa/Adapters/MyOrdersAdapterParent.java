/*
 * Lists the user's orders, and each row shows the order title and status and holds a nested list
 * of that order's items built with MyOrdersAdapter. Tapping a row's header collapses or expands
 * its item list, and the state is written back to the order model as "0" or "1" so that rebinding
 * restores it. Orders in an early status show a cancel control that opens a confirmation dialog.
 * On Yes, the order is cancelled through a Volley POST, and on success the code reopens
 * MyOrdersActivity and finishes the current screen, so the context must be an Activity.
 */
package com.c2s.yesmaa.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.c2s.yesmaa.Activities.All_Products_Packs.MyOrdersActivity;
import com.c2s.yesmaa.Models.MyOrdersModelParent;
import com.c2s.yesmaa.Models.USER;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.StaticMethods;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrdersAdapterParent extends RecyclerView.Adapter<MyOrdersAdapterParent.ViewHolder> {
    ArrayList<MyOrdersModelParent> modelArrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    int position = 0;
    int selectedItem = -1;
    int lastSelected = 0;
    private int mExpandedPosition = 0;
    /**
     * Holds the caller's list by reference, and expand flags are written into its models.
     */
    public MyOrdersAdapterParent(ArrayList<MyOrdersModelParent> modelArrayList, Context context) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.custom_myorders_parent, parent, false);
        return new MyOrdersAdapterParent.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final MyOrdersModelParent modelParent = modelArrayList.get(position);
        viewHolder.title.setText(modelParent.getTitle());
        viewHolder.statusText.setText(modelParent.getStatus());

        // Cancel is offered only for these five statuses, compared ignoring case, and any other
        // status text hides it. getStatus must not return null, since equalsIgnoreCase is called
        // on it.
        if (modelParent.getStatus().equalsIgnoreCase("New Order") || modelParent.getStatus().equalsIgnoreCase("Confirm Order") || modelParent.getStatus().equalsIgnoreCase("Pickup")
        || modelParent.getStatus().equalsIgnoreCase("Bag - Travel to Warehouse") || modelParent.getStatus().equalsIgnoreCase("Warehouse"))
        {
            viewHolder.cancelOrder.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.cancelOrder.setVisibility(View.GONE);
        }
        // A new layout manager and a new MyOrdersAdapter are set on every bind. This way a reused
        // row shows the items of the order now bound to it rather than those of the previous
        // order.
        viewHolder.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        viewHolder.recyclerView.setLayoutManager(layoutManager);


        MyOrdersAdapter adapter = new MyOrdersAdapter(modelParent.getArrayList(), context);
        viewHolder.recyclerView.setAdapter(adapter);
        // A reused row shows the expand state of the order now bound to it.
        boolean expanded = !modelParent.getExpandStatus().equalsIgnoreCase("0");
        viewHolder.recyclerView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        viewHolder.expandImage.setImageDrawable(ContextCompat.getDrawable(context,
                expanded ? R.drawable.ic_baseline_arrow_drop_up_24 : R.drawable.ic_baseline_arrow_drop_down_24));
        // The listener is replaced on each bind and reads the model's flag at click time, so it
        // toggles from the current state. "0" expands the row and stores "1", and anything else
        // collapses it and stores "0". The views are updated directly here, without a notify call.
        viewHolder.linear_layout_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (modelParent.getExpandStatus().equalsIgnoreCase("0")) {
                    viewHolder.recyclerView.setVisibility(View.VISIBLE);
                    viewHolder.expandImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_arrow_drop_up_24));
                    modelArrayList.get(position).setExpandStatus("1");
                }
                else
                {
                    viewHolder.recyclerView.setVisibility(View.GONE);
                    viewHolder.expandImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_arrow_drop_down_24));
                    modelArrayList.get(position).setExpandStatus("0");
                }
            }

        }); viewHolder.cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               //Cancel Orders
                showCancelDialog(modelParent.getTitle());
            }

        });

    }
    /**
     * Asks for confirmation before cancelling. The second setMessage call replaces the first, so
     * the body reads "Click yes to cancel the order..." and the question appears as the dialog
     * title instead. With setCancelable(false), back or an outside touch cannot dismiss the
     * dialog, so only Yes or No can.
     */
    private  void showCancelDialog(final String orderid)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to cancel the order ?");
        builder.setMessage("Click yes to cancel the order...")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The stored user's mobile number is passed as the user id for the cancel
                        // call, so getUser must return a user here.
                        USER user = SharedPrefManager.getInstance(context).getUser();
                       cancelOrderApi(orderid,user.getMobile());

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button

                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();

        alert.setTitle("Do you want to cancel the order ?");
        alert.show();
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }
    /**
     * Posts the cancel request. The progress dialog is hidden on success, on a failed request and
     * on a reply that is not valid JSON, which also shows an error.
     */
    private void cancelOrderApi(final String orderId,final String userId)
    {
        //showing a progress dialog
        final ProgressDialog progressDialog = StaticMethods.showDialog(context);

        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.url_cancelOrder + orderId + "&userId=" + userId,
                new Response.Listener<String>() {
                    // The request URL is built by plain concatenation, so URLs.url_cancelOrder
                    // must end where the order id belongs. For example, order "A12" and user "u7"
                    // append "A12&userId=u7".
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("responseCancel",response);
                            // A reply that is not a JSON object, or one without a "Result" field,
                            // throws JSONException and lands in the catch below.
                            JSONObject obj = new JSONObject(response);


                            //getting the result flag from the response
                            String message = obj.getString("Result");


                            //hiding the progress dialog
                            StaticMethods.hideDialog(progressDialog);
                            // Only "true", in any case, counts as success. Success starts
                            // MyOrdersActivity and finishes this screen, and this adapter's own
                            // list is left unchanged. The cast needs the context to be an
                            // Activity.
                            if (message.equalsIgnoreCase("true")) {

                                Toast.makeText(context, "successfully cancelled", Toast.LENGTH_SHORT).show();
                                Intent i=new Intent(context, MyOrdersActivity.class);
                                context.startActivity(i);
                                ((Activity)context).finish();
                            } else {
                                Toast.makeText(context, "Error occurred ", Toast.LENGTH_SHORT).show();

                            }


                        } catch (JSONException e) {


                            e.printStackTrace();
                            StaticMethods.hideDialog(progressDialog);
                            Toast.makeText(context, "Error occurred ", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures are reported through errorResponseMethod
                        // before the dialog is closed.
                        StaticMethods.errorResponseMethod(error, context);
                        StaticMethods.hideDialog(progressDialog);
                    }
                });
        //adding the string request to request queue
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView statusText;
        RecyclerView recyclerView;
        ImageView expandImage;
        LinearLayout linear_layout_expand;
        TextView cancelOrder;


        /**
         * View ids come from custom_myorders_parent. The nested RecyclerView is configured on each
         * bind, not here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.orderId);
            recyclerView = itemView.findViewById(R.id.custom_RecyclerView);
            expandImage = itemView.findViewById(R.id.expandImage);
            linear_layout_expand = itemView.findViewById(R.id.linear_layout_expand);
            statusText = itemView.findViewById(R.id.statusText);
            cancelOrder = itemView.findViewById(R.id.cancelOrder);


        }
    }
}
