/*
 * Defines score and time submission and leaderboard display, with one board per level plus a
 * separate infinite board.
 */
package com.galrovel.hairdash.game.main.leaderboards;

public interface LeaderboardService {

  /**
   * levelIndex picks the per-level board, while submitScore takes no level.
   */
  void submitTime(float time, int levelIndex);

  void submitScore(int score);

  void showLeaderboard(int levelIndex);

  void showInfiniteLeaderboard();

  /**
   * Fallback that submits and shows nothing, only printing each call and its arguments to standard
   * output; each call makes a new instance.
   */
  static LeaderboardService NULL_SERVICE() {
    return new LeaderboardService() {
      @Override
      public void submitTime(float time, int levelIndex) {
        System.out.println("NULL LEADERBOARDSERVICE");
        System.out.println("SUBMIT TIME " + time + " for level " + levelIndex);
      }

      @Override
      public void submitScore(int score) {
        System.out.println("NULL LEADERBOARDSERVICE");
        System.out.println("SUBMIT SCORE " + score);
      }

      @Override
      public void showLeaderboard(int levelIndex) {
        System.out.println("NULL LEADERBOARDSERVICE");
        System.out.println("SHOW LEADERBOARD FOR LEVEL " + levelIndex);
      }

      @Override
      public void showInfiniteLeaderboard() {
        System.out.println("NULL LEADERBOARDSERVICE");
        System.out.println("SHOW INFINITE LEADERBOARD");
      }
    };
  }

}
