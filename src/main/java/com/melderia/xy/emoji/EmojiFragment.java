/*
 * Shows one kind's symbols, seven to a row, and types the tapped one into a given EditText.
 * initData must be called before the view is built, since onCreateView reads both fields.
 */
package com.melderia.xy.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

/**
 * A grid of one EmojiKind's symbols; a tap inserts the symbol into the target EditText at its
 * cursor. initData is called before the fragment is added.
 */
public class EmojiFragment extends Fragment {
    private EmojiKind emojiKind;
    private EditText target;

    public void initData(EmojiKind emojiKind, EditText target) {
        this.emojiKind = emojiKind;
        this.target = target;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER);
        // Each symbol is shown in list order, so a tapped position maps straight back into
        // getEmojis().
        gridView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, emojiKind.getEmojis()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getSelectionStart gives -1 when the field has no cursor. Clamping makes that
                // case insert at the front, so -1 becomes 0. A selection is not replaced: the
                // symbol goes in before it.
                int start = Math.max(target.getSelectionStart(), 0);
                target.getText().insert(start, emojiKind.getEmojis().get(position));
            }
        });
        return gridView;
    }
}
