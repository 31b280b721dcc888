/*
 * Holds a language row's binding so LanguageAdapter can reach the row's text and check views.
 */
package app.framework.common.app.dialog

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.LanguageSelectItemBinding

class LanguageViewHolder(val binding: LanguageSelectItemBinding, listener: (Int) -> Unit) :
    RecyclerView.ViewHolder(binding.root)
