/*
 * Passes 0 as the layout resource id, so subclasses do not supply one.
 */
package valsadex.quicklib.uiutils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class MBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    protected MBaseQuickAdapter() {
        super(0);
    }
}
