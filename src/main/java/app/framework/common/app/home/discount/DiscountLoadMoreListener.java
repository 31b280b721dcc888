package app.framework.common.app.home.discount;

import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.RxFunction;
import app.framework.common.app.history.RxConsumer;
import app.framework.common.app.home.channel.FallbackFunction;
import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener;

import com.elritix.data.StoreDataRepository;

import io.reactivex.internal.operators.completable.j_2;
import io.reactivex.internal.operators.single.e_2;

public final class DiscountLoadMoreListener extends LoadMoreRecyclerViewScrollListener {
    public final DiscountFragment fragment;

    public DiscountLoadMoreListener(DiscountFragment fragment, RecyclerView.LayoutManager lm) {
        super(lm);
        this.fragment = fragment;
    }

    @Override
    public final void fetchMoreData() {
        // The load-more flag is raised and the footer is shown before the request is built, so
        // both are in place while the page loads.
        setIsLoadMore(true);
        DiscountFragment discountFragment = fragment;
        discountFragment.getController().showLoadMore();
        // Request the next page and keep the subscription in the view model's disposables.
        DiscountViewModel viewModel = (DiscountViewModel) discountFragment.viewModelLazy.getValue();
        // The offset is read once from the view model. The request pages from whatever offset the
        // view model currently holds, and this method never advances it.
        int offset = viewModel.offset;
        io.reactivex.internal.operators.single.f_2 source =
                ((StoreDataRepository) viewModel.repository).getDiscountList(viewModel.type, offset);
        DiscountViewModel$requestMoreDiscountList$subscribe$1 mapper = DiscountViewModel$requestMoreDiscountList$subscribe$1.INSTANCE;
        RxFunction mapFunction = new RxFunction(12, mapper);
        io.reactivex.internal.operators.single.f_2 mapped = new io.reactivex.internal.operators.single.f_2(source, mapFunction, 2);
        FallbackFunction fallback = new FallbackFunction(3);
        j_2 withFallback = new j_2(mapped, 1, fallback, null);
        // The result consumer is built around this same view model instance, so results go back to
        // the view model that issued the request.
        DiscountViewModel$requestMoreDiscountList$subscribe$3 onResult = new DiscountViewModel$requestMoreDiscountList$subscribe$3(viewModel);
        RxConsumer consumer = new RxConsumer(11, onResult);
        io.reactivex.disposables.b_2 disposable = new e_2(withFallback, consumer, 1).h();
        viewModel.disposables.c(disposable);
    }
}
