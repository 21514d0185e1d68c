/*
 * Local database store, opened with a key from calculateEncryptionKey and migrated by running each
 * model's migrate method against it.
 */
package com.pritelor.core.model;

import android.support.annotation.Nullable;

import com.pritelor.core.util.StringUtil;

import java.io.File;

public class LocalStore extends Store {
  LocalStore(File dir, String dbName) {
    super(Type.LOCAL, dir, calculateEncryptionKey(), dbName);
  }

  /**
   * Get the local database encryption key
   *
   * @return Database encryption key
   */
  @Nullable
  private static String calculateEncryptionKey() {
    String key = null;

    // When the product encrypts the local store, a random 64-character key is created once, kept
    // in Prefs and reused on later starts; the database key is the md5 of that value with a fixed
    // prefix. Without encryption the key stays null.
    if (Product.getInstance().encryptsLocalStore()) {
      key = Prefs.sharedInstance().getLocalDbEncryptionKey();
      if (key == null) {
        key = StringUtil.randomReadableString(64);
        Prefs.sharedInstance().setLocalDbEncryptionKey(key);
      }

      key = StringUtil.md5("ribs:::" + key);
    }

    return key;
  }

  // ------ Migrations ------------------------------------------------------------------------ //

  @Override
  protected void migrate() {
    // Runs each model's migration in turn on this store.
    AgendaItem.migrate(this);
    BeaconAction.migrate(this);
    Friend.migrate(this);
    Footfall.migrate(this);
    GameAction.migrate(this);
    GameActionType.migrate(this);
    GamePlayer.migrate(this);
    GameRank.migrate(this);
    GameSection.migrate(this);
    Lead.migrate(this);
    Match.migrate(this);
    Message.migrate(this);
    PollQuestion.migrate(this);
    Quiz.migrate(this);
    RemoteAnnotation.migrate(this);
    UserPin.migrate(this);
  }

}
