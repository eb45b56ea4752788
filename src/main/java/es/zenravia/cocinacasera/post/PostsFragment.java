/*
 * Shows the list of recipes for one server URL, kept in the fragment arguments. onCreateView
 * starts an AsyncListViewLoader on that URL. onLoadFinished then either reports an error through
 * MainActivity, or installs a PostAdapter and asks MainActivity to show paging for the same URL.
 * Tapping a row opens PostDetailsActivity with the PostItem as an extra. The host must be
 * MainActivity, since the fragment casts its activity to it.
 */
package es.zenravia.cocinacasera.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import es.zenravia.cocinacasera.R;
import es.zenravia.cocinacasera.details.PostDetailsActivity;
import es.zenravia.cocinacasera.main.MainActivity;

import java.util.List;

/**
 * Lista de recetas de una URL del servidor. Once loaded, MainActivity shows the paging bar for
 * that URL.
 */
public class PostsFragment extends Fragment implements AsyncListViewLoader.OnLoadDataListener,
        AdapterView.OnItemClickListener {

    private static final String ARG_URL = "url";
    private ListView listView;

    /**
     * The URL goes in the arguments bundle rather than a field, so it survives when the system
     * recreates the fragment.
     */
    public static PostsFragment newInstance(String url) {
        PostsFragment fragment = new PostsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_posts, container, false);
        listView.setOnItemClickListener(this);
        // The load starts on every view creation, so the list is fetched again whenever the view
        // is rebuilt.
        new AsyncListViewLoader(this).execute(getArguments().getString(ARG_URL));
        return listView;
    }

    @Override
    public void onLoadFinished(List<PostItem> items) {
        MainActivity activity = (MainActivity) getActivity();
        // A null list means the load failed. An empty list is still installed, and it still gets
        // the paging bar.
        if (items == null) {
            activity.showMessage(getString(R.string.error_load_posts));
        } else {
            listView.setAdapter(new PostAdapter(items));
            activity.showBeforeAfterButton(getArguments().getString(ARG_URL));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PostDetailsActivity.class);
        // getItemAtPosition returns the adapter's PostItem for that row, and being Serializable
        // lets it go into the extra.
        intent.putExtra("PostItem", (PostItem) parent.getItemAtPosition(position));
        startActivity(intent);
    }

    private class PostAdapter extends ArrayAdapter<PostItem> {

        PostAdapter(List<PostItem> items) {
            super(getActivity(), R.layout.item_post, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // item_post is the only row layout, so any recycled view already has both the title
            // and the image view.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_post, parent, false);
            PostItem postItem = getItem(position);
            ((TextView) view.findViewById(R.id.tvPostTitle)).setText(postItem.getTitle());
            // Picasso takes no empty path: null shows the placeholder and cancels a recycled view's
            // earlier request.
            String imageUrl = postItem.getImageUrl().isEmpty() ? null : postItem.getImageUrl();
            Picasso.with(getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.default_post_image)
                    .error(R.drawable.default_post_image)
                    .into((ImageView) view.findViewById(R.id.ivPostImage));
            return view;
        }
    }
}
