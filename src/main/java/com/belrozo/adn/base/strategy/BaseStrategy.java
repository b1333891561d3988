/*
 * Chooses which configured ad placement id to try next, walking two parallel lists of ids and jump
 * weights in order. switchNextAsync moves the work onto the shared executor, and every result,
 * including null when no ids are loaded, reaches the ISwitchListener through the shared Handler.
 * The first switch with bidding enabled moves the start position using the price controller's
 * configured value and the last shown entry; later switches just advance the cursor. Callers use
 * isTryIdsAvailable after each failure and resetIndex to start a new pass.
 */
package com.belrozo.adn.base.strategy;

import android.os.Handler;
import android.text.TextUtils;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.bidding.AdPriceController;
import com.belrozo.adn.base.model.ADStratifiedEntry;
import com.belrozo.adn.base.model.ADVendorEntry;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.adn.base.util.ADLog;
import com.belrozo.adn.base.util.PosIdUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;

public class BaseStrategy implements IADStrategy {

    private final ExecutorService mExecutorPool;
    private final Handler mHandler;

    /**
     * Parallel to originJumps: the jump weight for originIds[i] sits at originJumps[i], so the
     * jumps list must be at least as long as the ids list.
     */
    private List<String> originIds;
    private List<Number> originJumps;
    /**
     * Cursor into originIds; after an increment it may equal size(), and it is wrapped back to 0
     * at the start of the next switch.
     */
    private int currentIndex = 0;
    /**
     * Failure count for isTryIdsAvailable; bidding seeds it with the start index, so the allowed
     * failures match the ids from that index to the end of the list.
     */
    private int totalErrorCount = 0;

    //标记是否初始化成功易配置信息
    private boolean isInitial;

    //是否已经比价过一轮
    private boolean isBiddingFinished;

    protected Random mRandom;

    public BaseStrategy(ADStratifiedEntry entry) {
        initIds(entry);
        mRandom = new Random();
        mExecutorPool = InitializeManager.getInstance().getExecutor();
        mHandler = InitializeManager.getInstance().getHandler();
    }

    @Override
    public void switchNextAsync(boolean isTryUse, AdParamsBuilder adParamsBuilder, ISwitchListener listener) {
        // The jump path calls back into here, so each skipped id costs one more executor task
        // rather than a deeper stack.
        mExecutorPool.execute(() -> switchIds(isTryUse, adParamsBuilder, listener));
    }

    private void switchIds(boolean isTryUse, AdParamsBuilder adParamsBuilder, ISwitchListener listener) {
        // Null or empty ids are reported as a null entry on the Handler thread.
        if (!isADIdsAvailable()) {
            mHandler.post(() -> listener.onSwitched(null));
            return;
        }
        if (currentIndex >= originIds.size()) {
            currentIndex = 0;
        }

        ADType adType = adParamsBuilder.getAdType();
        AdPriceController priceController = InitializeManager.getInstance().getPriceController();
        boolean enableBidding = priceController.canRecordShown(adType);

        ADLog.v("《！！！ Test Bidding Sorting ！！！》 isBidding = " + isBiddingFinished + " , enableBidding = " + enableBidding);
        // Runs at most once per instance: isBiddingFinished is set below and nothing here clears
        // it, not even resetIndex.
        if (enableBidding && !isBiddingFinished) {
            ADLog.v("《！！！ Start Bidding Sorting ！！！》");
            // 获取数据
            float configFlag = priceController.getConfigPriceFlag(adType);
            ADLog.i("<Bidding：已成功展示过该类型广告，本次竞价配置 v = " + configFlag + " ，开始竞价排位中...>");
            // 【1】、从竞价配置符合的位置开始加载
            currentIndex = findIndexByPriceFlag(originIds, configFlag);
            ADLog.i("<Bidding：已经找到竞价配置 v 值，本次排位为： " + (currentIndex + 1) + " >");
            // 【2】、上次展示过的广告超过竞价值，继续上升一位
            ADVendorEntry entryShown = priceController.getShownEntryByAdType(adType);
            if (entryShown != null) {
                float shownFlag = entryShown.getV();
                ADLog.i("<Bidding：获取上次展示的广告信息：id = " + entryShown.getPosId() + " v = " + entryShown.getV() + " vendor = " + entryShown.getVendorType().getVendor() + ">");
                if (shownFlag >= configFlag) {
                    int shownIndex = findIndexByPosId(originIds, entryShown.getPosId());
                    // Continuing v = 5, 4, 3, 2 with start 2: a shown entry found at index 1 gives
                    // shownIndex - 1 = 0, while one found at index 3 lies above the start, so the
                    // start itself moves up to 1. A shown entry at index 0 or not found leaves the
                    // start unchanged.
                    if ((shownIndex != -1) && (shownIndex != 0)) {
                        if (shownIndex > currentIndex) {
                            currentIndex = currentIndex - 1;
                            ADLog.i("<Bidding：【竞价排位成功】上次展示的广告 v 大于竞价配置的 v 值，从竞价配置的索引，排位上升 1 位>");
                        } else {
                            currentIndex = shownIndex - 1;
                            ADLog.i("<Bidding：【竞价排位成功】上次展示的广告 v 大于竞价配置的 v 值，从当前显示的广告索引，排位上升 1 位>");
                        }
                        // Keeps the cursor in range when the start was already 0.
                        if (currentIndex < 0) currentIndex = 0;
                    } else {
                        ADLog.i("<Bidding：【竞价排位失败】未找到或者上次展示的广告 v 值，已经是排在第 1 个广告位>");
                    }
                } else {
                    ADLog.i("<Bidding：【竞价排位失败】上次展示的广告 v 小于竞价配置的 v 值，不改变本次排位>");
                }
            } else {
                ADLog.i("<Bidding：未成功展示过该类型广告，本次不竞价>");
            }
            isBiddingFinished = true;
            // Seeds the failure count with the start position; see isTryIdsAvailable.
            totalErrorCount = currentIndex;
            ADLog.i("<Bidding：本次竞价完成，广告加载起始位置为：" + (currentIndex + 1) + " ，开始加载广告中...>");
            ADLog.v("《！！！ End Bidding Sorting ！！！》");
        }

        String id = originIds.get(currentIndex);
        int jump = originJumps.get(currentIndex).intValue();
        int random = getRandomJump();
        // random is 1..100, so a jump of 30 skips this id on 70 of 100 draws; a jump of 0 or
        // below, or of 100 or more, never skips.
        boolean canJump = jump > 0 && jump < random;
        ADLog.v("switch id = " + id + ", random = " + random + ", jump = " + jump + ", need jump : " + canJump + ", originIds: " + originIds.size());
        // A lone id is always returned, even when its jump would skip it.
        if (originIds.size() > 1 && canJump) {
            currentIndex++;
            switchNextAsync(isTryUse, adParamsBuilder, listener);
        } else {
            mHandler.post(() -> {
                // The increment runs on the Handler thread together with the callback, so the next
                // switch starts from the following id.
                currentIndex++;
                listener.onSwitched(PosIdUtils.fetchEntry(id));
            });
        }
    }

    /**
     * Returns the first index whose resolved entry has the given posId, or -1; ids that resolve to
     * null are passed over.
     */
    private int findIndexByPosId(List<String> models, String posId) {
        int index = -1;
        for (int i = 0, size = models.size(); i < size; i++) {
            ADVendorEntry entry = PosIdUtils.fetchEntry(models.get(i));
            if (entry == null) continue;
            if (TextUtils.equals(posId, entry.getPosId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns 0 when priceFlag is 0 or below or when no entry matches; entries that resolve to
     * null or have a v of 0 never match.
     */
    private int findIndexByPriceFlag(List<String> models, float priceFlag) {
        int index = 0;
        if (priceFlag <= 0) return index;
        for (int i = 0, size = models.size(); i < size; i++) {
            ADVendorEntry entry = PosIdUtils.fetchEntry(models.get(i));
            if (entry == null) continue;
            float entryFlag = entry.getV();
            if (entryFlag != 0 && entryFlag <= priceFlag) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public boolean isADIdsAvailable() {
        return originIds != null && (!originIds.isEmpty());
    }

    @Override
    public void initIds(ADStratifiedEntry stratifiedEntry) {
        // A null entry leaves the lists and isInitial untouched, so a strategy that was never set
        // up stays unavailable.
        if (stratifiedEntry == null) return;

        // New lists replace any earlier ones, so calling this again reloads the ids but keeps the
        // cursor and counters.
        originIds = new LinkedList<>();
        originJumps = new LinkedList<>();

        originIds.addAll(0, stratifiedEntry.getIds());
        originJumps.addAll(0, stratifiedEntry.getJumps());

        isInitial = true;
    }

    @Override
    public int idsSize() {
        return originIds == null ? 0 : originIds.size();
    }

    @Override
    public void resetIndex() {
        // Has no effect until initIds has loaded a non-null entry.
        if (!isInitial) return;
        currentIndex = 0;
        totalErrorCount = 0;
    }

    @Override
    public boolean isTryIdsAvailable() {
        // Pre-increments: with 4 ids and a count of 2, the first call returns true at 3 and the
        // next returns false at 4.
        ++totalErrorCount;
        boolean available = totalErrorCount < originIds.size();
        ADLog.w("switch id error count = " + totalErrorCount + ", total ids count = " + idsSize());
        return available;
    }

    protected int getRandomJump() {
        // nextInt(100) gives 0..99, so the result is 1..100 inclusive; mRandom is protected so
        // subclasses can supply their own Random.
        return 1 + mRandom.nextInt(100);
    }
}
