/*
 * Tracks a sword bonus for the player: a time-limited charge meter that fills as the player hits
 * enemies, plus a critical-hit multiplier. All meter work goes through a swappable EnergyLoader,
 * which is a do-nothing loader while inactive and a fresh stateful loader installed by activate,
 * so update, attack and again never check whether the bonus is on. Progress goes to two listeners:
 * the replaceable SwordComponentObserver for display and the PlayerDataObserver for stats. The
 * active loader removes the weapon from the player once its time runs out, and deactivate swaps
 * the do-nothing loader back in.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Utility;

public class SwordComponent {

  public static final int MAX_SEGMENT = 4;
  public static final int ONE_CRIT_CHANCE_OUT_OF = 4;

  private static final int HIT_PER_SEGMENT = 5;
  /**
   * Shared no-op observer, so events fired before setObserver go nowhere and no call site has to
   * check for null.
   */
  private static final SwordComponentObserver NULL_SWORD_COMPONENT_OBSERVER =
      createNullObserver();

  private final PlayerDataObserver dataObserver;
  private final PlayerController player;

  private SwordComponentObserver observer;
  private EnergyLoader loader;

  private final float totalDuration;
  private final int maxCriticalHit;
  private final boolean infiniteRange;
  private final boolean acquireOnRevive;
  /**
   * Starts at 1, which landCriticalHit treats as not upgraded; each increaseCritLevel adds one, so
   * after two upgrades a crit returns 3.
   */
  private int critMultiplier;

  SwordComponent(PlayerDataObserver dataObserver, PlayerController player) {
    this.dataObserver = Utility.requireNonNull(dataObserver);
    this.player = Utility.requireNonNull(player);
    this.loader = createNullEnergyLoader();
    this.observer = NULL_SWORD_COMPONENT_OBSERVER;

    this.totalDuration = 0f;
    this.maxCriticalHit = 0;
    this.infiniteRange = false;
    this.acquireOnRevive = false;
    this.critMultiplier = 1;
  }

  public void setObserver(SwordComponentObserver observer) {
    this.observer = Utility.requireNonNull(observer);
  }

  void update(float delta) {
    loader.update(delta);
  }

  /**
   * Dropping the active loader discards its segments and timer, so a later activate starts again
   * from zero.
   */
  void deactivate() {
    this.loader = createNullEnergyLoader();
    this.observer.onSwordBonusEnded();
  }

  void attack(Quest.EnemyMessage enemyType) {
    loader.attack(enemyType);
  }


  void increaseCritLevel() {
    critMultiplier++;
  }

  /**
   * Returns the damage factor, either 1 or critMultiplier when the roll hits; MathUtils.random(1,
   * 5) includes both ends, and both observers are notified only when a crit lands.
   */
  int landCriticalHit() {
    // One chance out of five to land a critical hit once the multiplier has been upgraded.
    if (critMultiplier == 1 || 1 != MathUtils.random(1, 5)) {
      return 1;
    }

    dataObserver.onCriticalHit(critMultiplier);
    observer.onCriticalHit(critMultiplier);
    return critMultiplier;
  }

  boolean hasInfiniteRange() {
    return infiniteRange;
  }

  public boolean acquireOnRevive() {
    return acquireOnRevive;
  }

  public void appear(float swordAppeared) {
    observer.onNewSwordBonus(swordAppeared);
  }

  /**
   * Each call builds a new loader, resetting segments, hit count and threshold; the loader reads
   * this.observer at call time, so setObserver after activation still takes effect.
   */
  void activate() {
    this.loader =
        new SwordComponent.EnergyLoader() {

          private float timeRemaining = totalDuration;
          private int segments = 0;
          private float hitCounts;
          private int hitPerSegment = HIT_PER_SEGMENT;

          @Override
          public void update(float delta) {
            // Clamped at zero so the gauge never goes negative; at zero this loader calls
            // removeWeapon instead of updating the gauge.
            timeRemaining = Math.max(0, timeRemaining - delta);
            if (timeRemaining <= 0) {
              player.removeWeapon();
            } else {
              // Percentage of time left: with totalDuration 10 and timeRemaining 2.5, 10 / 2.5 = 4
              // and 100 / 4 = 25. This runs only when timeRemaining is above zero, so it never
              // divides by zero.
              float currentPercentage = 100 / (totalDuration / timeRemaining);
              observer.onTimeGaugeUpdated(currentPercentage);
            }
          }

          @Override
          public void attack(Quest.EnemyMessage enemyType) {
            // Once the segment cap or maxCriticalHit is reached, hits add nothing and no observer
            // event fires.
            if (segments >= MAX_SEGMENT || segments >= maxCriticalHit) {
              return;
            }

            // Ordinary enemies add 0.8, so the first 5-hit segment takes seven hits (6 × 0.8 =
            // 4.8, 7 × 0.8 = 5.6).
            float effectiveIncrement = 0.8f;

            if (enemyType == Quest.EnemyMessage.MAGE || enemyType == Quest.EnemyMessage.HARD_MAGE) {
              // Mages add exactly what the current segment still lacks, so one mage hit completes
              // it.
              effectiveIncrement = hitPerSegment - hitCounts;
            }

            if (enemyType == Quest.EnemyMessage.SWIFT || enemyType == Quest.EnemyMessage.HARD_SWIFT) {
              // Swift enemies add a quarter of the current threshold, so any segment takes four
              // swift hits whatever its size.
              effectiveIncrement = hitPerSegment / 4f;
            }

            if (enemyType == Quest.EnemyMessage.TRIPLE_ARCHER) {
              // Applied to the default value, so a triple archer adds 1.6.
              effectiveIncrement *= 2f;
            }

            hitCounts += effectiveIncrement;

            // Any surplus over the threshold is lost, because increaseSegmentCount resets the
            // count to zero.
            if (hitCounts >= hitPerSegment) {
              increaseSegmentCount();

              if (segments >= MAX_SEGMENT) {
              }
            }

            observer.onSegmentHitsIncreased(segments, hitCounts);
          }

          private void increaseSegmentCount() {
            segments++;
            hitCounts = 0;
            // Thresholds double with each segment: 5, 10, 20 and 40 across the four segments.
            hitPerSegment *= 2;
            observer.onSegmentEarned(segments);
            // The reported multiplier is segments + 2, so the first segment reports 3.
            dataObserver.onSwordMultiplierUpgraded(segments + 2);
          }

          @Override
          public int segmentCount() {
            return segments;
          }

          @Override
          public void increaseTimer() {
            // Refills to the full duration and keeps the segments and hit count.
            this.timeRemaining = totalDuration;
          }
        };
  }

  /**
   * Has no effect while inactive, because the null loader ignores increaseTimer.
   */
  void again() {
    loader.increaseTimer();
  }

  private EnergyLoader createNullEnergyLoader() {
    return new EnergyLoader() {
      @Override public void update(float delta) { }
      @Override public void attack(Quest.EnemyMessage enemyType) { }
      @Override public int segmentCount() { return 0; }
      @Override public void increaseTimer() { }
    };
  }

  interface EnergyLoader {
    void update(float delta);

    void attack(Quest.EnemyMessage enemyType);

    int segmentCount();

    void increaseTimer();
  }

  public interface SwordComponentObserver {
    void onNewSwordBonus(float swordAppeared);

    void onSwordBonusEnded();

    void onSegmentHitsIncreased(int segments, float hitCounts);

    void onTimeGaugeUpdated(float percentage);

    void onSegmentEarned(int segments);

    void onCriticalHit(int critMultiplier);
  }

  private static SwordComponentObserver createNullObserver() {
    return new SwordComponentObserver() {
      @Override public void onNewSwordBonus(float swordAppeared) { }
      @Override public void onSwordBonusEnded() { }
      @Override public void onSegmentHitsIncreased(int segments, float hitCounts) { }
      @Override public void onTimeGaugeUpdated(float percentage) { }
      @Override public void onSegmentEarned(int segments) { }
      @Override public void onCriticalHit(int critMultiplier) { }
    };
  }

  @Override
  public String toString() {
    return "SwordComponent(dataObserver=" + dataObserver + ", player=" + player + ", observer=" + observer
        + ", loader=" + loader + ", totalDuration=" + totalDuration + ", maxCriticalHit=" + maxCriticalHit
        + ", infiniteRange=" + infiniteRange + ", acquireOnRevive=" + acquireOnRevive + ", critMultiplier="
        + critMultiplier + ")";
  }
}
