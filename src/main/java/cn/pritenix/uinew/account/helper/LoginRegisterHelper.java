/*
 * Keeps one shared helper for the login and registration flow, holding the form data (a
 * BlePresenter) and whether the account name is a phone number or an email. Validation checks one
 * field at a time and returns a string resource id for the first problem it finds, or -1 if the
 * field passes. The constructor runs initDefaults, which builds a default region from the device
 * locale, switches EnvConfig to it and saves it in AccountPrefs; syncRegionCode later reapplies
 * whatever region was saved. Country labels carry a flag emoji built from Unicode regional
 * indicator symbols.
 */
package cn.pritenix.uinew.account.helper;

import android.text.TextUtils;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.uices.account.region.model.RegionModel;

import account.BlePresenter;

import util.EmailValidator;
import app.util.EnvConfig;
import app.prefs2.AccountPrefs;

import java.util.Locale;
import java.util.MissingResourceException;

public class LoginRegisterHelper {

  /**
   * Created lazily by getInstance with a double check inside a class lock.
   */
  private static LoginRegisterHelper instance;
  private BlePresenter formData;
  /**
   * This is set to EMAIL by initDefaults, and it changes which messages and checks apply to
   * ACCOUNT_NAME.
   */
  private AccountNameTypes accountNameType;

  public LoginRegisterHelper() {
    initDefaults();
  }

  public int validateCurrentField(AccountFieldTypes fieldType) {
    return validateField(formData, fieldType);
  }

  public BlePresenter getFormData() {
    if (formData == null) {
      formData = new BlePresenter();
    }
    return formData;
  }

  public static LoginRegisterHelper getInstance() {
    if (instance == null) {
      synchronized (LoginRegisterHelper.class) {
        if (instance == null) {
          instance = new LoginRegisterHelper();
        }
      }
    }
    return instance;
  }

  /**
   * The IS_REGISTER, AVATAR and GENDER field types have no case here, so they always return -1.
   */
  public int validateField(BlePresenter accountInfo, AccountFieldTypes fieldType) {
    switch (fieldType) {
      case ACCOUNT_NAME:
        String accountName = accountInfo.getAccountName();
        if (TextUtils.isEmpty(accountName)) {
          // Only the empty-name message depends on the type; a non-empty phone number passes with
          // no format check.
          if (AccountNameTypes.PHONE == accountNameType) {
            return R.string.error_phone_empty;
          } else {
            return R.string.error_email_empty;
          }
        }
        if (AccountNameTypes.EMAIL == accountNameType) {
          if (!EmailValidator.isValid(accountName)) {
            return R.string.error_email_invalid;
          }
        }

        break;
      case PASSWORD:
        String password = accountInfo.getPassword();
        // The accepted length is 6 to 100 characters inclusive: a 5-character password returns
        // error_pwd_short, and a 101-character one returns error_pwd_long.
        if (TextUtils.isEmpty(password)) {
          return R.string.error_pwd_empty;
        } else if (password.length() < 6) {
          return R.string.error_pwd_short;
        } else if (password.length() > 100) {
          return R.string.error_pwd_long;
        }
        break;
      case PASSWORD_AGAIN:
        String confirmPassword = accountInfo.getPasswordAgain();
        if (TextUtils.isEmpty(confirmPassword)) {
          return R.string.error_confirm_pwd_empty;
        } else if (confirmPassword.length() < 6) {
          return R.string.error_pwd_short;
        } else if (confirmPassword.length() > 100) {
          return R.string.error_pwd_long;
        }

        // The equality check runs only after the confirm value has passed the same length rules,
        // so a short mismatching value reports error_pwd_short, not error_pwd_unequal.
        if (!confirmPassword.equals(accountInfo.getPassword())) {
          return R.string.error_pwd_unequal;
        }
        break;
      case VERIFY_CODE:

        if (TextUtils.isEmpty(accountInfo.getVerifyCode())) {
          return R.string.error_check_code_empty;
        }
        break;
      case NICK_NAME:
        UserInfoModel userInfo = accountInfo.getUserInfo();
        if (userInfo == null) {
          return R.string.enter_your_name;
        }
        if (TextUtils.isEmpty(userInfo.getName())) {
          return R.string.enter_your_name;
        }
        break;
      case BIRTH_DATE:
        userInfo = accountInfo.getUserInfo();
        if (userInfo == null) {
          return R.string.txt_birthday;
        }
        if (TextUtils.isEmpty(userInfo.getBirthday())) {
          return R.string.txt_birthday;
        }
        break;
      case HEIGHT:
        userInfo = accountInfo.getUserInfo();
        if (userInfo == null) {
          return R.string.txt_height;
        }
        if (TextUtils.isEmpty(userInfo.getHeight())) {
          return R.string.txt_height;
        }
        break;
      case WEIGHT:
        userInfo = accountInfo.getUserInfo();
        if (userInfo == null) {
          return R.string.txt_weight;
        }
        if (TextUtils.isEmpty(userInfo.getWeight())) {
          return R.string.txt_weight;
        }
        break;
    }
    return -1;
  }

  /**
   * Only the first and last characters are used, so "GB" and "GBR" both pair G with the last
   * letter; they are expected to be uppercase A to Z. For example, 'G' is 71, and 71 + 0x1F1E6 -
   * 65 gives 0x1F1EC. An empty code or one with fewer than two characters returns the name with no
   * flag.
   */
  public static String buildRegionLabel(String isoCode, String countryName) {
    String label = countryName;
    if (!TextUtils.isEmpty(isoCode) && isoCode.length() >= 2) {
      // Map the ISO letters to regional indicator symbols to form a flag emoji
      int start = Character.codePointAt(isoCode, 0);
      int first = start + 0x1F1E6 - 'A';
      int end = Character.codePointAt(isoCode, isoCode.length() - 1);
      int last = end + 0x1F1E6 - 'A';

      String flag = new String(Character.toChars(first)) + new String(Character.toChars(last));
      label = flag + " " + label;
    }
    return label;
  }

  public String getCountryDisplayName() {
    Locale locale = Locale.getDefault();

    String country = locale.getCountry();
    // A "CN" locale is replaced by a GB locale before the ISO3 code and display name are looked
    // up.
    if (TextUtils.equals("CN", country)) {
      locale = new Locale("", "GB");
      country = locale.getCountry();
    }

    String iso3Country = null;
    try {
      // If no three-letter code is available, the exception is caught and iso3Country stays null,
      // so no suffix is added.
      iso3Country = locale.getISO3Country();
    } catch (MissingResourceException me) {
      me.printStackTrace();
    }

    String displayCountry = locale.getDisplayCountry();

    // The suffix is added only outside the Google Play channel, and only for the HKG, MAC and TWN
    // codes.
    if (!AppUtils.isGooglePlayChannel()) {
      if (TextUtils.equals("HKG", iso3Country) || TextUtils.equals("MAC", iso3Country)
          || TextUtils.equals("TWN", iso3Country)) {

        String cn = new Locale("", "CN").getDisplayCountry();
        String suffix = " (" + cn + ")";
        displayCountry = displayCountry + suffix;
      }
    }

    return buildRegionLabel(country, displayCountry);
  }

  /**
   * This replaces the form data with a new instance and stores a new default region each time it
   * runs, not only on first construction.
   */
  public void initDefaults() {
    formData = new BlePresenter();
    Locale locale = Locale.getDefault();

    String country = locale.getCountry();
    RegionModel regionModel = RegionModel.getDefault();
    if (TextUtils.equals("CN", country)) {
      locale = new Locale("", "GB");
      country = locale.getCountry();
    }

    EnvConfig.getInstance()
             .switchToTestServer("1001");
    accountNameType = AccountNameTypes.EMAIL;
    // Region code "1001" is used both for switching EnvConfig and for the saved region, so the two
    // stay in agreement.
    regionModel.setRegionNameIndex(1);
    regionModel.setRegionCode("1001");
    regionModel.setIsoCode(country);
    AccountPrefs.setRegion(regionModel);
  }

  public boolean isPhoneAccount() {
    return (AccountNameTypes.PHONE == accountNameType);
  }

  public void syncRegionCode() {
    // This does nothing when no region has been saved, so the current EnvConfig server stays as it
    // is.
    RegionModel regionModel = AccountPrefs.getRegion();
    if (regionModel != null) {
      EnvConfig.getInstance()
               .switchToTestServer(regionModel.getRegionCode());
    }
  }

  public void setAccountNameType(AccountNameTypes accountNameType) {
    this.accountNameType = accountNameType;
  }

  public enum AccountFieldTypes {
    ACCOUNT_NAME,
    IS_REGISTER,
    VERIFY_CODE,
    PASSWORD,
    PASSWORD_AGAIN,
    AVATAR,
    NICK_NAME,
    GENDER,
    BIRTH_DATE,
    HEIGHT,
    WEIGHT
  }

  public enum AccountNameTypes {
    PHONE,
    EMAIL
  }

}
