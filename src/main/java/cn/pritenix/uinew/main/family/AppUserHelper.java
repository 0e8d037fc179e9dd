/*
 * Keeps the family members of the signed-in account: static helpers read profile fields and goals
 * from the local stores for the current account id and a given user id, and fall back to fixed
 * defaults when no row or value exists. A single shared instance holds a UserInfoModel that the
 * add-member screens fill in. submitUserInfo then uploads the avatar when a local image path is
 * set and, after that succeeds, sends the member to the server, reporting each stage to one
 * AddUserListener. Deleted member ids are kept per account in private SharedPreferences until they
 * are cleared.
 */
package cn.pritenix.uinew.main.family;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.pritenix.NoerdenApp;
import cn.pritenix.common.utils.NoerdenTransferUtils;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.request.UserRequest;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.request.parse.UserParse;
import cn.pritenix.storage.greendao.AppUserEntity;
import cn.pritenix.storage.greendao.AppUserGoalEntity;
import cn.pritenix.storage.sync.SyncUtils;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.storage.UserEntityStore;
import app.storage.UserGoalStore;
import app.util.DebugLog;
import app.util.HandlerDispatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppUserHelper {

  /**
   * Preferences file that holds, per account, the set of member ids deleted locally; the key is
   * "deletedAppUser_" followed by the account id.
   */
  private static final String appUserPrefName = "AppUserInfo";

  private static AppUserHelper instance;

  private HandlerDispatcher executor;
  /**
   * Draft of the member being added, filled in by callers through getUserInfo and read when the
   * request is sent. It is never reassigned, so a new draft keeps the previous values unless
   * callers overwrite them.
   */
  private UserInfoModel userInfo = new UserInfoModel();
  private AppUserEntity appUserEntity;
  /**
   * Only one listener is held: setListener replaces any previous one, and every callback checks it
   * for null first.
   */
  private AddUserListener listener;

  /**
   * Returns the stored step goal, or "10000" when the entity is null or its goal is empty; the
   * weight, drink and sleep variants follow the same pattern.
   */
  public static String getStepGoalOrDefault(AppUserGoalEntity entity) {
    String defaultGoal = String.valueOf(10000);
    if (entity == null) return defaultGoal;
    return TextUtils.isEmpty(entity.getStep_goal()) ? defaultGoal : entity.getStep_goal();
  }

  /**
   * getGoalEntity never returns null, so the default here applies only when the stored goal is
   * empty.
   */
  public static String getStepGoal(String userId) {
    return getStepGoalOrDefault(getGoalEntity(userId));
  }

  public static String getWechat(String userId) {
    AppUserEntity entity = getUserEntity(userId);
    if (entity == null) return "";
    return entity.getWechat();
  }

  /**
   * Falls back to "65" only when the member has no row; a row with an empty weight is returned as
   * it is.
   */
  public static String getWeight(String userId) {
    AppUserEntity entity = getUserEntity(userId);
    if (entity == null) return String.valueOf(65);
    return entity.getWeight();
  }

  public static String getWeightGoalOrDefault(AppUserGoalEntity entity) {
    String defaultGoal = String.valueOf(60);
    if (entity == null) return defaultGoal;
    return TextUtils.isEmpty(entity.getWeight_goal()) ? defaultGoal : entity.getWeight_goal();
  }

  public static String getWeightGoal(String userId) {
    return getWeightGoalOrDefault(getGoalEntity(userId));
  }

  /**
   * Returns the account's pending deleted ids, or an empty set when none were recorded. Callers
   * must copy the result before changing it, as addDeletedUserId does.
   */
  public static Set<String> getDeletedUserIds(String accountId) {
    return NoerdenApp.getContext()
        .getSharedPreferences(appUserPrefName, Context.MODE_PRIVATE)
        .getStringSet("deletedAppUser_" + accountId, new HashSet<>());
  }

  /**
   * Creates the shared instance lazily on the first call; the draft and the listener live as long
   * as it does.
   */
  public static AppUserHelper getInstance() {
    if (instance == null) {
      instance = new AppUserHelper();
    }
    return instance;
  }

  /**
   * Builds the local row from the draft plus the server-assigned id and the current account id,
   * then inserts it. Fields that are not copied here, such as country or phone, stay unset.
   */
  private void saveLocalUser(String userId) {
    appUserEntity = new AppUserEntity();
    appUserEntity.setAccount_id(AccountPrefs.getAccountId());
    appUserEntity.setUser_id(userId);
    appUserEntity.setName(userInfo.getName());
    appUserEntity.setHeader_img_url(userInfo.getHeader_img_url());
    appUserEntity.setBirthday(userInfo.getBirthday());
    appUserEntity.setGender(userInfo.getGender());
    appUserEntity.setHeight(userInfo.getHeight());
    appUserEntity.setWeight(userInfo.getWeight());
    UserEntityStore.getInstance().insert(appUserEntity);
  }

  /**
   * Only the exact string "true" counts; a null value, "TRUE" or a missing member gives false.
   */
  public static boolean isAthlete(String userId) {
    AppUserEntity entity = getUserEntity(userId);
    if (entity == null) return false;
    return "true".equals(entity.getAthlete());
  }

  /** 婴儿模式：年龄不大于2岁 */
  public static boolean isInfant(String userId) {
    // A member without a row gets the 1990-01-01 birthday, so it does not fall into infant mode.
    return getAgeById(userId) <= 2;
  }

  /**
   * @return true for account default user
   */
  public static boolean isCurrentAccountUser(String userId) {
    // getMainUserId is the receiver of equals, so a null userId simply gives false.
    return AccountPrefs.getMainUserId().equals(userId);
  }

  /**
   * @return true for account default user
   */
  public static boolean isAccountSelf() {
    return AccountPrefs.getMainUserId().equals(AccountPrefs.getFamilyUserId());
  }

  /**
   * The account's own user is excluded from infant mode, whatever its birthday.
   */
  public static boolean isCurrentUserInfant() {
    String userId = AccountPrefs.getFamilyUserId();
    if (isCurrentAccountUser(userId)) {
      return false;
    }
    return isInfant(userId);
  }

  private static void addDeletedUserId(String accountId, String userId) {
    // Copies the stored set before adding, because SharedPreferences does not allow changes to the
    // instance returned by getStringSet. A duplicate id is absorbed by the set.
    Set<String> array = new HashSet<>(getDeletedUserIds(accountId));
    array.add(userId);
    SharedPreferences.Editor editor =
        NoerdenApp.getContext()
            .getSharedPreferences(appUserPrefName, Context.MODE_PRIVATE)
            .edit();
    editor.putStringSet("deletedAppUser_" + accountId, array);
    // apply writes to disk asynchronously, but the new set is visible to getDeletedUserIds at
    // once.
    editor.apply();
  }

  /**
   * Writes the value as the member's drink goal.
   */
  public static void setUserPref(String userId, String drink) {
    UserGoalStore.getInstance().updateDrinkGoal(userId, drink);
  }

  public static void markSyncPending(AppUserEntity entity) {
    entity.setSync_status(1);
    UserEntityStore.getInstance().update2(entity);
  }

  public static void saveUserInfo(UserInfoModel model) {
    String accountId = AccountPrefs.getAccountId();
    // update
    UserEntityStore.getInstance().updateProfile(model.toAppUserEntity(accountId));
  }

  /**
   * Writes the value as the member's sleep goal.
   */
  public static void setUserExtra(String userId, String value) {
    UserGoalStore.getInstance().updateSleepGoal(userId, value);
  }

  /**
   * Writes the value as the member's step goal.
   */
  public static void setUserFlag(String userId, String value) {
    UserGoalStore.getInstance().updateStepGoal(userId, value);
  }

  /**
   * Writes the value as the member's weight goal.
   */
  public static void setUserMark(String userId, String value) {
    UserGoalStore.getInstance().updateWeightGoal(userId, value);
  }

  public void setListener(AddUserListener listener) {
    this.listener = listener;
  }

  /**
   * Starts the avatar transfer. On failure or a network error the chain stops after
   * onUploadFinished(false). On success the returned URL replaces the draft's image URL before
   * addAppUserRemote runs, so the server receives the uploaded address.
   */
  private void uploadAvatar(String headImgPath) {
    if (listener != null) {
      listener.onUploadStart();
    }
    new NoerdenTransferUtils()
        .upload(
            headImgPath,
            NoerdenTransferUtils.TransferType.AVATAR,
            new NoerdenTransferUtils.TransferCallback() {
              @Override
              protected void onFailure(String path, String message) {
                if (listener != null) {
                  listener.onUploadFinished(false);
                }
              }

              @Override
              protected void onNetError() {
                if (listener != null) {
                  listener.onUploadFinished(false);
                }
              }

              @Override
              protected void onProgress(String path, float progress) {}

              @Override
              protected void onStart() {}

              @Override
              protected void onSuccess(String localPath, String avatarUrl) {
                userInfo.setHeader_img_url(avatarUrl);
                if (listener != null) {
                  listener.onUploadFinished(true);
                }
                addAppUserRemote();
              }
            });
  }

  /**
   * Sends the draft from the background handler. On success the id parsed from the response is
   * used to save the local row before onAddFinished(true), so the member list is already current
   * when the listener reacts.
   */
  private void addAppUserRemote() {
    getExecutor()
        .postToBackground(
            new Runnable() {
              @Override
              public void run() {
                if (listener != null) {
                  listener.onAddStart();
                }
                HttpCallback callback =
                    new HttpCallback() {
                      @Override
                      public void onFailure(int code, String message) {
                        DebugLog.logWarn("AppUserHelper", "addAppUser onFailure" + message);
                        if (listener != null) {
                          listener.onAddFinished(false);
                        }
                      }

                      @Override
                      public void onNetError() {
                        DebugLog.logError("AppUserHelper", "addAppUser onNetError");
                        if (listener != null) {
                          listener.onAddFinished(false);
                        }
                      }

                      @Override
                      public void onStart() {
                        DebugLog.logWarn("AppUserHelper", "addAppUser onStart");
                      }

                      @Override
                      public void onSuccess(String resp) {
                        DebugLog.logWarn("AppUserHelper", "addAppUser onSuccess" + resp);
                        String userId = UserParse.parseUserIdResponse(resp);
                        // update local database
                        saveLocalUser(userId);
                        if (listener != null) {
                          listener.onAddFinished(true);
                        }
                      }
                    };
                // http request
                UserRequest.addAppUser(AccountPrefs.getAccountId(), userInfo, callback);
              }
            });
  }

  /**
   * Stores an empty set rather than removing the key; getDeletedUserIds returns an empty set
   * either way.
   */
  public static void clearDeletedUserIds(String accountId) {
    SharedPreferences.Editor editor =
        NoerdenApp.getContext()
            .getSharedPreferences(appUserPrefName, Context.MODE_PRIVATE)
            .edit();
    editor.putStringSet("deletedAppUser_" + accountId, new HashSet<>());
    editor.apply();
  }

  /**
   * Replaces the local member rows with the server list. deleteAll runs even when the list is null
   * or empty, which leaves no members. A member flagged as the account user becomes both the main
   * user and the selected family user; if several are flagged, the last one wins.
   */
  public static void saveUserList(List<UserInfoModel> serverDatas) {
    List<AppUserEntity> appUserEntities = new ArrayList<>();
    if (serverDatas != null && !serverDatas.isEmpty()) {
      String accountId = AccountPrefs.getAccountId();
      for (UserInfoModel model : serverDatas) {
        if (model.isAccountUser()) {
          // 账号用户设为默认用户
          AccountPrefs.setMainUserId(model.getUser_id());
          AccountPrefs.setFamilyUserId(model.getUser_id());
        }
        appUserEntities.add(model.toAppUserEntity(accountId));
      }
    }

    UserEntityStore.getInstance().deleteAll();
    if (!appUserEntities.isEmpty()) {
      UserEntityStore.getInstance().insertAll(appUserEntities);
    }
  }

  /**
   * A null entity is aged from 1990-01-01, the same fallback that getBirthday uses.
   */
  public static int getAgeByEntity(AppUserEntity entity) {
    return ScaleCalcHelper.calcAge(entity != null ? entity.getBirthday() : "1990-01-01");
  }

  public static int getAgeById(String userId) {
    return ScaleCalcHelper.calcAge(getBirthday(userId));
  }

  public static String getHeaderImgUrl(String userId) {
    AppUserEntity entity = getUserEntity(userId);
    if (entity == null) return "";
    return entity.getHeader_img_url();
  }

  public static String getBirthday(String userId) {
    AppUserEntity entity = getUserEntity(userId);
    if (entity == null) return "1990-01-01";
    return entity.getBirthday();
  }

  public static String getCountry(String userId) {
    AppUserEntity entity = getUserEntity(userId);
    if (entity == null) return "";
    return entity.getCountry();
  }

  public static String getDrinkGoalOrDefault(AppUserGoalEntity entity) {
    String defaultGoal = String.valueOf(2000);
    if (entity == null) return defaultGoal;
    return TextUtils.isEmpty(entity.getDrink_goal()) ? defaultGoal : entity.getDrink_goal();
  }

  public static String getDrinkGoal(String userId) {
    return getDrinkGoalOrDefault(getGoalEntity(userId));
  }

  public static String getGender(String userId) {
    AppUserEntity entity = getUserEntity(userId);
    if (entity == null) return "unknown";
    return entity.getGender();
  }

  /**
   * Never returns null. When no goal row exists for the account and member, it creates one with
   * step 10000, sleep 08:00, weight 70 and drink 2000, saves it, and sets the id returned by save.
   * Reading any goal can therefore insert this row.
   */
  public static AppUserGoalEntity getGoalEntity(String userId) {
    String accountId = AccountPrefs.getAccountId();
    AppUserGoalEntity entity = UserGoalStore.getInstance().findGoal(accountId, userId);
    if (entity == null) {
      entity = new AppUserGoalEntity();
      entity.setAccount_id(accountId);
      entity.setUser_id(userId);
      entity.setStep_goal(String.valueOf(10000));
      entity.setSleep_goal("08:00");
      entity.setWeight_goal(String.valueOf(70));
      entity.setDrink_goal(String.valueOf(2000));
      entity.setId(UserGoalStore.getInstance().save(entity));
    }
    return entity;
  }

  public static String getHeight(String userId) {
    AppUserEntity entity = getUserEntity(userId);
    if (entity == null) return String.valueOf(170);
    return entity.getHeight();
  }

  /**
   * The lookup is limited to the current account id, so every per-member getter depends on
   * AccountPrefs being set.
   */
  public static AppUserEntity getUserEntity(String userId) {
    return UserEntityStore.getInstance().findUser(AccountPrefs.getAccountId(), userId);
  }

  public static String getName(String userId) {
    AppUserEntity entity = getUserEntity(userId);
    if (entity == null) return "";
    return entity.getName();
  }

  public static String getPhoneNumber(String userId) {
    AppUserEntity entity = getUserEntity(userId);
    if (entity == null) return "";
    return entity.getPhone_number();
  }

  public static String getSleepGoalOrDefault(AppUserGoalEntity entity) {
    String defaultGoal = "08:00";
    if (entity == null) return defaultGoal;
    return TextUtils.isEmpty(entity.getSleep_goal()) ? defaultGoal : entity.getSleep_goal();
  }

  public static String getSleepGoal(String userId) {
    return getSleepGoalOrDefault(getGoalEntity(userId));
  }

  /**
   * Created lazily; the same dispatcher is reused for every add request.
   */
  protected HandlerDispatcher getExecutor() {
    if (executor == null) {
      executor = new HandlerDispatcher();
    }
    return executor;
  }

  public UserInfoModel getUserInfo() {
    return userInfo;
  }

  /**
   * Entry point once the wizard is done. A non-empty local image path goes through uploadAvatar,
   * which calls addAppUserRemote itself only after a successful upload; otherwise the add request
   * is sent directly.
   */
  public void submitUserInfo() {
    String headImgPath = userInfo.getHeader_img_path();
    if (!TextUtils.isEmpty(headImgPath)) {
      // 上传头像
      uploadAvatar(headImgPath);
    } else {
      // 增加亲友
      addAppUserRemote();
    }
  }

  /**
   * Hides the member locally, asks the sync to push profile changes, and records the id in the
   * account's pending-deleted set.
   */
  public void deleteUser(String userId) {
    // mark_deleted invisible
    UserEntityStore.getInstance().markDeleted(userId);
    SyncUtils.getInstance().syncType(SyncUtils.SyncType.Profile);
    // store pending deleted ids
    addDeletedUserId(AccountPrefs.getAccountId(), userId);
  }

  /**
   * Counts only members not marked deleted; a null list counts as zero.
   */
  public int getUserCount() {
    List<AppUserEntity> appUserEntities = getAllUsers();
    return appUserEntities == null ? 0 : appUserEntities.size();
  }

  public List<AppUserEntity> getAllUsers() {
    return UserEntityStore.getInstance()
        .listNonDeletedByAccount(AccountPrefs.getAccountId());
  }

  /**
   * For one submission the callbacks come in this order: onUploadStart and onUploadFinished when
   * an avatar is sent, then onAddStart and onAddFinished. An upload failure ends the sequence
   * without the add callbacks.
   */
  public interface AddUserListener {

    void onUploadFinished(boolean isSuccess);

    void onUploadStart();

    void onAddStart();

    void onAddFinished(boolean isSuccess);
  }
}
