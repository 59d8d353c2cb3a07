/*
 * Supplies a row per Task showing operands a and b, the operation symbol from the task type, and
 * the user's answer when one is set, with row backgrounds alternating by index. Each row's answer
 * view carries its position as a tag and uses the single click listener given to the constructor,
 * which can read the tag to tell which task was tapped. setAnswer writes into the same list
 * getView reads but does not notify the list, so the new answer appears only after the rows are
 * rebound.
 */
package com.misatix.mathforchildren.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.mathforchildren.R;
import com.misatix.mathforchildren.Task;

import java.util.ArrayList;

public class TasksAdapter extends BaseAdapter {

    private ArrayList<Task> tasks;
    private Activity activity;
    private View.OnClickListener listener;

    public TasksAdapter(ArrayList<Task> tasks, View.OnClickListener listener, Activity activity) {
        this.tasks = tasks;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * pos indexes tasks directly; an out-of-range value throws IndexOutOfBoundsException.
     */
    public void setAnswer(int pos, int answer) {
        tasks.get(pos).setUserAnswer(answer);
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own list, so changes made through it show on the next getView.
     */
    public ArrayList<Task> getTasks() {
        return tasks;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        if (v == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            v = inflater.inflate(R.layout.task_view, null);
        }

        LinearLayout cont = (LinearLayout) v.findViewById(R.id.cont);

        // Even indexes, position 0 included, use R.color.odd.
        if (position % 2 == 0) {
            cont.setBackgroundResource(R.color.odd);
        } else {
            cont.setBackgroundResource(R.color.even);
        }

        TextView
                a = (TextView) v.findViewById(R.id.a),
                b = (TextView) v.findViewById(R.id.b),
                action = (TextView) v.findViewById(R.id.action),
                res = (TextView) v.findViewById(R.id.result);

        Task t = tasks.get(position);
        a.setText("" + t.getA());
        b.setText("" + t.getB());
        action.setText(t.getType().getString());

        // The else branch clears any answer left by the task that last used this recycled row.
        if (t.getUserAnswer() != null) {
            System.out.println("" + position +": " + t.getUserAnswer());
            res.setText("" + t.getUserAnswer());
        } else {
            res.setText("");
        }

        // The tag is set on every bind because recycled rows move between positions.
        res.setTag(position);
        res.setOnClickListener(listener);

        return v;
    }

}
