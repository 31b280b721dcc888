package app.framework.common.app.genre.more;

import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.Function1Adapter;
import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener;

import com.elritix.data.search.SearchDataRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.completable.j_2;

import kotlin.Pair;

import app.bookshelf.CommonUtils;

/**
 * Load-more listener for the genre list. Each fetch requests the view model's current page using
 * its current group and filters.
 */
public final class GenreMoreScrollListener extends LoadMoreRecyclerViewScrollListener {

    public final GenreMoreFragment fragment;

    public GenreMoreScrollListener(GenreMoreFragment fragment2, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment2;
    }

    @Override
    public void fetchMoreData() {
        setIsLoadMore(true);
        int defaultIndex = GenreMoreFragment.DEFAULT_INDEX;
        GenreMoreFragment genreMoreFragment = this.fragment;
        // The loading footer is shown before the request starts.
        genreMoreFragment.getController().showLoadMore();
        GenreMoreViewModel viewModel = genreMoreFragment.getViewModel();
        SearchDataRepository searchRepository = viewModel.repository;
        // Page, group and filters are read once here. Changes made after this call only affect the
        // next fetch.
        int resultPage = viewModel.page;
        String str = viewModel.groupId;
        Pair pair = viewModel.categoryFilter;
        // If no category filter is set, null is passed in place of its first value; the sort
        // filter works the same way.
        Integer num = pair != null ? (Integer) pair.getFirst() : null;
        Pair pair2 = viewModel.sortFilter;
        io.reactivex.internal.operators.single.f_2 books = CommonUtils.searchBooks(
                searchRepository,
                resultPage,
                str,
                null,
                null,
                num,
                pair2 != null ? (Integer) pair2.getFirst() : null,
                96);

        GenreMoreViewModel$requestMoreResult$searchBook$1 mapFunction = GenreMoreViewModel$requestMoreResult$searchBook$1.INSTANCE;
        Function1Adapter mapper = new Function1Adapter(6, mapFunction);
        io.reactivex.internal.operators.single.f_2 mappedBooks = new io.reactivex.internal.operators.single.f_2(books, mapper, 2);
        androidx.core.splashscreen.b_2 errorHandler = new androidx.core.splashscreen.b_2(19);
        j_2 booksResult = new j_2(mappedBooks, 1, errorHandler, null);
        GenreMoreViewModel$requestMoreResult$searchBook$3 resultCallback = new GenreMoreViewModel$requestMoreResult$searchBook$3(viewModel);
        Function1Adapter resultConsumer = new Function1Adapter(26, resultCallback);
        Disposable disposable = new io.reactivex.internal.operators.single.e_2(booksResult, resultConsumer, 1).h();
        viewModel.disposables.c(disposable);
    }
}
