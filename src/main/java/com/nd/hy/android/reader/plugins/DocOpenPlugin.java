/*
 * Picks the renderer for a loaded document and restores the reading position. When loading
 * completes it tries each RenderPlugin in plugin-list order and installs the first one that
 * accepts the document. Every page change is saved to private SharedPreferences under a key of
 * Page's class name plus the document id. When the document opens, the page to show is read from
 * the document or from that saved value, clamped, and navigated to.
 */
package com.nd.hy.android.reader.plugins;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.IRender;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.hy.android.reader.plugins.render.RenderPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

 /**
 * Description：文档打开解析器，决定打开哪种渲染器
 */
public class DocOpenPlugin extends ReaderPlugin {

    protected Document mDocument;

    /**
     * Preferences file named after this class and opened in private mode. It holds one int entry
     * per document id.
     */
    private SharedPreferences mSharedPreferences;

    public DocOpenPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        mSharedPreferences = getContext().getSharedPreferences(DocOpenPlugin.class.getSimpleName(), Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The document is stored before open() because open() returns early on a null mDocument.
     */
    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        mDocument = document;
        open();
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        savePageNumber(pageNumber);
    }

    /**
     * 文档打开时 回到上次保存的页码
     *
     * @param document
     */

    @Override
    public void onAfterDocOpen(Document document) {
        // Pages are 1-based. A recorded 0 or a negative value becomes 1. With 10 pages, a saved 12
        // becomes 1 and is written back, so the stale value is not reused.
        int pageNumber = recordPageNumber();
        if (pageNumber < 1) {
            pageNumber = 1;
        } else if (pageNumber > getPageCount()) {
            pageNumber = 1;
            savePageNumber(pageNumber);
        }

        // Navigation goes through ReaderPlugin.gotoPageNumber, so a listener can still block it.
        gotoPageNumber(pageNumber);

    }

    /**
     * Plugins that throw RenderFoundException are hidden and deactivated. The first that opens the
     * document becomes the player's render and is shown, and the plugins after it are left
     * untouched. If none succeeds, no render is set.
     */
    private void open() {
        if (mDocument == null) {
            return;
        }

        List<RenderPlugin> plugins = get();

        for (RenderPlugin plugin : plugins) {
            try {
                IRender render = plugin.open(mDocument);
                getReaderPlayer().setRender(render);
                plugin.setIsActive(true);
                plugin.show();
                return;
            } catch (RenderFoundException e) {
                plugin.setIsActive(false);
                plugin.hide();
            }
        }
    }

    private List<RenderPlugin> get() {
        List<RenderPlugin> plugins = new ArrayList<>();
        List<Plugin> pluginList = getPluginContext().getPluginManager().getPluginList();

        for (Plugin plugin : pluginList) {
            if (plugin instanceof RenderPlugin) {
                plugins.add((RenderPlugin) plugin);
            }
        }
        return plugins;
    }


    private int recordPageNumber() {
        // A nonzero current page on the document takes priority over the saved one. Otherwise the
        // saved page is used, defaulting to 1. The key uses the player's document id, not
        // mDocument's.
        int pageNumber = mDocument.getCurPage() == 0 ?
                mSharedPreferences.getInt(Page.class.getName() + getDocument().getId(), 1)
                : mDocument.getCurPage();
        return pageNumber;
    }

    private void savePageNumber(int pageNumber) {
        // commit writes synchronously on the calling thread.
        mSharedPreferences.edit().putInt(Page.class.getName() + getDocument().getId(), pageNumber).commit();
    }
}
