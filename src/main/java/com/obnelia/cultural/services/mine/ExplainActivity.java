/*
 * Shows a fixed list of version-update notes, newest first, in a vertical scrolling list. onCreate
 * builds the VersionItem title/content pairs in code and hands them, with the item layout, to
 * ExplainAdapter. A LinearLayoutManager then stacks the rows. Nothing is loaded from storage or
 * the network, so each new release needs another line added here.
 */
package com.obnelia.cultural.services.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.adapter.ExplainAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExplainActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_explain);
        // Entries are appended from newest to oldest, and this is the order the list is given to
        // the adapter.
        List<VersionItem> data = new ArrayList<>();
        data.add(new VersionItem("V3.0.0版本更新说明","增加忘记密码,首页增加更多,场馆详情页面UI调整,个人中心查看方式调整"));
        data.add(new VersionItem("V2.9.7版本更新说明","修复已知bug,解决细节问题"));
        data.add(new VersionItem("V2.9.6版本更新说明","修复已知bug,解决细节问题"));
        data.add(new VersionItem("V2.9.5版本更新说明","修复已知bug,解决细节问题"));
        data.add(new VersionItem("V2.9.4版本更新说明","修复已知bug,解决细节问题"));
        data.add(new VersionItem("V2.9.3版本更新说明","修复已知bug,解决细节问题"));
        data.add(new VersionItem("V2.9.2版本更新说明","修复已知bug,解决细节问题"));
        data.add(new VersionItem("V2.9.1版本更新说明","修复已知bug,解决细节问题"));
        data.add(new VersionItem("V2.9.0版本更新说明","修复已知bug,解决细节问题"));
        data.add(new VersionItem("V2.8.9版本更新说明","修复已知bug,解决细节问题"));
        data.add(new VersionItem("V2.8.8版本更新说明","修复已知bug,解决细节问题"));
        data.add(new VersionItem("V2.8.7版本更新说明","修复已知bug,解决细节问题"));
        data.add(new VersionItem("V2.8.6版本更新说明","修复已知bug,解决细节问题"));
        data.add(new VersionItem("V2.8.5版本更新说明","修复已知bug,解决细节问题"));
        ExplainAdapter explainAdapter=new ExplainAdapter(R.layout.item_explain_home,data);
        // A RecyclerView lays out no rows until it has a layout manager, so this call is needed
        // before anything appears.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(explainAdapter);
    }

    /**
     * Holds one title and its change text, read only through the getters. It is a non-static inner
     * class, so each instance needs an enclosing ExplainActivity and keeps a reference to it.
     */
    public class VersionItem {

        public VersionItem(String title, String content) {
            this.title = title;
            this.content = content;
        }

        private String content;

        public String getContent() {
            return content;
        }

        private String title;

        public String getTitle() {
            return title;
        }

    }
}
