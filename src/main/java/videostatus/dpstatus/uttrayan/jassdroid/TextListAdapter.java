/*
 * Shows a list of strings in a RecyclerView, one per card, each in a JassDroidTextViewWithFont.
 * The list sits in a static field, so each constructor call replaces it for every instance, and
 * any code reading TextListAdapter.texts sees the list passed in last.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.TextViewHolder> {



    /**
     * Static, so it is shared by all adapters and outlives any single one.
     */
    public static ArrayList<String> texts;




    /**
     * list must not be null, because getItemCount reads its size.
     */
    public TextListAdapter(Context context, ArrayList<String> list) {
        // Stores the caller's reference, so later changes to that list show up here; notifying the
        // adapter after such changes is up to the caller.
        texts = list;

    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, final int position) {


        // Any exception while binding is caught and ignored, leaving that row's views as they
        // were.
        try {
            holder.cardView.setBackgroundResource(R.drawable.status_patti);
            holder.text.setText(texts.get(position));
        } catch (Exception e) {
        }



    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jassdroid_list_view_text1, parent, false);
        return new TextViewHolder(view);
    }

    /**
     * Finds the text and card views once per inflated row so later binds only set values.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {

        public JassDroidTextViewWithFont text;
        public CardView cardView;


        public TextViewHolder(View view) {
            super(view);
            text = (JassDroidTextViewWithFont) view.findViewById(R.id.text);
            cardView=(CardView)view.findViewById(R.id.cardview) ;
        }
    }





}
