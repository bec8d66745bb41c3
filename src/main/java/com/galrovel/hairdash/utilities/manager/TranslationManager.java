/*
 * Lazily builds a single I18NBundle from the internal data/i18n/MyBundle files and hands it out
 * statically. The helpers turn game enums and levels into display text. Arcane powers map to fixed
 * labels. Flame levels and enemies are passed as numbers into the bundle's accoladeName and
 * enemyName patterns.
 */
package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.quests.Quest;

public class TranslationManager {

    /**
     * Created on the first getTranslationBundle call and reused after that.
     */
    private static TranslationManager INSTANCE;

    private final I18NBundle bundle;

    private TranslationManager() {
        FileHandle baseFileHandle = Gdx.files.internal("data/i18n/MyBundle");
        // libGDX picks the locale-specific bundle file from the JVM default locale and falls back
        // to the base file.
        this.bundle = I18NBundle.createBundle(baseFileHandle);
    }

    public static I18NBundle getTranslationBundle() {
        if (INSTANCE == null) {
            INSTANCE = new TranslationManager();
        }
        return INSTANCE.bundle;
    }

    /**
     * Returns fixed labels, not bundle text; any other constant gives "default".
     */
    public static String getArcanePowerName(BannerPowerFactory.ArcaneEnum power){
        switch (power) {
            case BONUS_SHIELD:
                return "shield";
            case BONUS_SLOW_MOTION:
                return "slowmo";
            case BONUS_KILL_ALL:
                return "kill all";
            case BONUS_SCORE:
                return "score";
            default: return "default";
        }
    }

    public static String getFlameLevelName(int flameLevel) {
        // The level fills the first argument of the accoladeName pattern.
        return getTranslationBundle().format("accoladeName", flameLevel);
    }

    /**
     * Converts the enemy type into an index for the enemyName pattern, so MAGE gives 5; any
     * constant not listed falls through to 12.
     */
    public static String getEnemyName(Quest.EnemyMessage enemyType) {
        int enemyNumber;
        switch (enemyType) {
            case STANDARD:
                enemyNumber = 0;
                break;
            case SHIELD:
               enemyNumber = 1;
               break;
            case TANK:
                enemyNumber = 2;
                break;
            case SWIFT:
                enemyNumber = 3;
                break;
            case ARCHER:
                enemyNumber = 4;
                break;
            case MAGE:
                enemyNumber = 5;
                break;
            case BOMB:
                enemyNumber = 6;
                break;
            case PROJECTILE:
                enemyNumber = 7;
                break;
            case HARD_MAGE:
                enemyNumber = 8;
                break;
            case HARD_SWIFT:
                enemyNumber = 9;
                break;
            case TRIPLE_ARCHER:
                enemyNumber = 10;
                break;
            case ARROW:
                enemyNumber = 11;
                break;
            default:
               enemyNumber = 12;
                break;

        }
        return getTranslationBundle().format("enemyName", enemyNumber);
    }

}
