/*
 * Lists status strings as tappable cards in a RecyclerView. Each new adapter replaces the static
 * statusTexts list. A tap stores its position in the static clickedPosition before starting
 * JassDroidTextStatusCardActivity, so both values outlive the adapter and are shared by all its
 * instances.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class StatusTextAdapter extends RecyclerView.Adapter<StatusTextAdapter.TextViewHolder> {

    Context context;
    /**
     * Because this list is static, constructing another adapter changes the list every existing
     * instance counts and binds.
     */
    public static ArrayList<String> statusTexts;
    public static int clickedPosition;

    public StatusTextAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        statusTexts = list;
    }

    @Override
    public int getItemCount() {
        return statusTexts.size();
    }

    @Override
    public void onBindViewHolder(TextViewHolder textViewHolder, int position) {
        try {
            textViewHolder.cardView.setBackgroundResource(R.drawable.status_patti);
            // Any exception while binding is swallowed, which leaves the row showing whatever the
            // recycled view last held.
            textViewHolder.statusText.setText(statusTexts.get(position));
        } catch (Exception e) {
        }
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jassdroid_list_view_text1, viewGroup, false);
        return new TextViewHolder(view);
    }

    public class TextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public JassDroidTextViewWithFont statusText;
        public CardView cardView;

        public TextViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            statusText = (JassDroidTextViewWithFont) view.findViewById(R.id.text);
            cardView = (CardView) view.findViewById(R.id.cardview);
        }

        // Remembers the tapped position and opens the card screen
        @Override
        public void onClick(View v) {
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while an adapter update is
            // pending, and that value is stored as is.
            clickedPosition = getAdapterPosition();
            Intent intent = new Intent(context, JassDroidTextStatusCardActivity.class);
            // Uses the constructor's context to start the activity; QuotesFragment passes its
            // Activity here.
            context.startActivity(intent);
        }
    }
}
