/*
 * Checks the small task and function classes of app.fb by running them directly and recording into
 * got whatever reaches a ResultCallback. Each task takes an action code, a target and a value:
 * codes 0 and 1 pick which of the target's two callbacks gets the value, a null callback is
 * skipped, and code 2 throws NullPointerException. The later tests build MainActivity to see
 * ListUpdater fill the downloads fragment's lists, and run the descriptor and screen-size
 * providers under a fixed screen configuration.
 */
package app.fb.tasks;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import a.a.a.DownloadInfo;
import app.AppTestSupport;
import app.download.ui.DownloadsFragment;
import app.fb.callback.ResultCallback;
import app.fb.model.*;
import app.fb.presenter.*;
import h.a.a.a.v0.b.i0;
import kotlin.Pair;
import xyz.calterio.fbdownloader.prod.R;
import xyz.calterio.fbdownloader.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class TasksTest {
    // Matches the constructors of the presenter task classes, so delivers can build each one from
    // a method reference.
    interface Task { Runnable make(int action, Object target, Object value); }

    private final List<Object> got = new ArrayList<>();
    private final ResultCallback record = got::add;

    // target builds the presenter from a first and a second callback, in that order.
    private void delivers(Task task, BiFunction<ResultCallback, ResultCallback, Object> target) {
        got.clear();
        DownloadItem item = new DownloadItem(null);
        task.make(0, target.apply(record, record), List.of(1)).run();
        // With no first callback, code 0 delivers nothing, so List.of(2) never shows up in got.
        task.make(0, target.apply(null, record), List.of(2)).run();
        // Code 1 goes to the second callback, here with the item.
        task.make(1, target.apply(null, record), item).run();
        assertEquals(List.of(List.of(1), item), got);
        // Code 2 is not handled and ends in NullPointerException.
        assertThrows(NullPointerException.class, () -> task.make(2, target.apply(record, record), null).run());
    }

    @Test
    public void presenterTasksHandListsAndItemsToTheirCallbacks() {
        delivers(DeliverTask::new, Loader::new);
        delivers(DownloadPresenterTask::new, DownloadPresenter::new);
        delivers(ListPresenterTask::new, ListPresenter::new);
        delivers(RetryPresenterTask::new, RetryPresenter::new);
    }

    @Test
    public void entriesBecomeItemsAndPairHalvesCrossOver() {
        DownloadEntry entry = new DownloadEntry(null);
        // Code 0 maps each pair's first half from DownloadEntry to DownloadItem and keeps its
        // second half.
        new EntryMapTask(0, new SelectionPresenter(record, null), List.of(new Pair<>(entry, "x"))).run();
        // A null first callback drops the result, so nothing more is added.
        new EntryMapTask(0, new SelectionPresenter(null, null), List.of(1)).run();
        Pair mapped = (Pair) ((List) got.get(0)).get(0);
        assertEquals(List.of(DownloadItem.class, "x"), List.of(mapped.getFirst().getClass(), mapped.getSecond()));
        new EntryMapTask(1, new SelectionPresenter(null, record), mapped.getFirst()).run();
        // got now holds the mapped list from code 0 and the item code 1 passed on.
        assertEquals(List.of(List.of(mapped), mapped.getFirst()), got);
        assertThrows(NullPointerException.class, () -> new EntryMapTask(2, null, null).run());

        got.clear();
        ResultHandler both = new ResultHandler(record, v -> got.add("second:" + v));
        // Code 0 hands the pair's second half to the first callback and code 1 its first half to
        // the second, giving b then second:a; null callbacks are skipped.
        new ResultPairTask(0, both, new Pair<>("a", "b")).run();
        new ResultPairTask(1, both, new Pair<>("a", "b")).run();
        new ResultPairTask(0, new ResultHandler(null, null), new Pair<>("a", "b")).run();
        assertEquals(List.of("b", "second:a"), got);
        assertThrows(NullPointerException.class, () -> new ResultPairTask(2, both, null).run());
    }

    @Test
    public void listUpdaterFillsTheFinishedListOnZeroAndTheRunningListOnOne() {
        AppTestSupport.bindDownloadService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DownloadsFragment fragment = (DownloadsFragment) activity.getSupportFragmentManager().getFragments().get(1);
        ListAdapter finished = (ListAdapter) activity.<RecyclerView>findViewById(R.id.downloadedList).getAdapter();
        ListAdapter running = (ListAdapter) activity.<RecyclerView>findViewById(R.id.nonCompletedList).getAdapter();
        List<DownloadInfo> list = List.of(new DownloadInfo(1, "ns", "http://127.0.0.1/v.mp4", "/v.mp4", 423432,
                null, new a.a.b.f(Map.of()), null, null, a.a.a.u_2.COMPLETED, 10, 10, null));
        // Code 0 fills the finished list only, which the next assertion checks on the running
        // list.
        new ListUpdater(0, fragment).invoke(list);
        // Lists are submitted asynchronously, so the test idles until the adapter shows the new
        // one.
        AppTestSupport.idleUntil(() -> finished.getCurrentList().equals(list));
        assertFalse(running.getCurrentList().equals(list));
        new ListUpdater(1, fragment).invoke(list);
        AppTestSupport.idleUntil(() -> running.getCurrentList().equals(list));
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp-xhdpi")
    public void descriptorAndScreenSizeProviders() {
        i0 descriptor = new i0() {};
        // Codes 0 and 1 both hand back the stored descriptor unchanged.
        for (int code = 0; code < 2; code++) assertSame(descriptor, new DescriptorProvider(code, descriptor).invoke());
        // Code 0 casts its value, so a String fails.
        assertThrows(ClassCastException.class, () -> new DescriptorProvider(0, "other").invoke());
        assertThrows(NullPointerException.class, () -> new DescriptorProvider(2, descriptor).invoke());
        assertEquals(800, (int) ScreenSizeProvider.WIDTH.invoke());
        assertEquals(1200, (int) ScreenSizeProvider.HEIGHT.invoke());
        assertEquals(400, h.a.a.a.v0.m.o1.c.N(801));
    }
}
