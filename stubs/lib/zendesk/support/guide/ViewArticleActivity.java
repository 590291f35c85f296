// Stand-in for Zendesk's help-article screen (the SDK is not served by any package registry; its
// help centre is a remote service): names the article that the app asked for.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ViewArticleActivity extends Activity {
    public static final String EXTRA_ARTICLE_ID = "zendesk.article_id";

    public static Builder builder(long articleId) {
        return new Builder(articleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText("Help article " + getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0L));
        setContentView(text);
    }

    public static class Builder {
        private final long articleId;

        Builder(long articleId) {
            this.articleId = articleId;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, ViewArticleActivity.class)
                    .putExtra(EXTRA_ARTICLE_ID, articleId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
