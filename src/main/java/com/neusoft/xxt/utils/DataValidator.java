/*
 * Checks strings against fixed regular expressions for an e-mail address, login name, real name,
 * password and several mobile number prefixes. Every method compiles its pattern into the shared
 * field and uses matches(), so the whole input must match, not just a part of it.
 */
package com.neusoft.xxt.utils;

import java.util.regex.Pattern;

/** 
 * 用于验证数据有效性（验证邮箱，手机号码等） 
 */  
public class DataValidator {   
  
    /**
     * Overwritten by each check, so it holds only the last pattern compiled.
     */
    private Pattern pattern;   
    /**
     * Each mobile pattern asks for 11 digits in all: a 1, two prefix digits, then eight more. For
     * example, 189 followed by eight digits matches here, and 180 also passes.
     */
    private static String PATTERN_CTCMOBILENUM = "^18[09]\\d{8}$";//电信
    private static String PATTERN_CDMAMOBILENUM = "^1[35]3\\d{8}$";//CDMA
    private static String PATTERN_CUTMOBILENUM = "^1(3[0-2]|5[56]|8[56])\\d{8}$";//联通
    private static String PATTERN_CMCMOBILENUM = "^1(3[4-9]|5[012789]|8[78])\\d{8}$";//移动
    private static String emailReg = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";//邮箱验证
    /**
     * The second digit must be 3, 4, 5 or 8, and nine more digits follow, eleven in total.
     */
    private static String phoneNumReg = "^1[3458][0-9]\\d{8}$";//手机号验证
    /**
     * Four to forty letters or digits are taken possessively, so they are never given back; an
     * optional e-mail style @ suffix may follow. A three-character name fails, and forty-one
     * letters fail too.
     */
    private static String loginNameReg = "[A-Za-z0-9]{4,40}+(([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*)?";//登录名格式
    /**
     * The star lets an empty string pass, and spaces are allowed anywhere.
     */
    private static String realNameReg = "[ A-Za-z\u4e00-\u9fa5]*$";//真实姓名
    /**
     * Any four to eight non-whitespace characters, so a nine-character password fails.
     */
    private static String passWordReg = "\\S{4,8}";//密码
    
    public DataValidator() {
    	
    }   
  
    /**
     * 验证邮箱地址是否正确 
     * @param email 
     * @return boolean 
     */   
    public boolean isEmailType(String email){   
        pattern=Pattern.compile(emailReg);   
        return pattern.matcher(email).matches();       
    }
    
    /** 
     * 验证登录名是否正确 
     * @param loginName 
     * @return boolean 
     */   
    public boolean isLoginnameType(String loginName){   
        pattern=Pattern.compile(loginNameReg);   
        return pattern.matcher(loginName).matches();       
    }
    
    /** 
     * 验证用户真实名称是否正确，可以是中文和字母
     * @param realName 
     * @return boolean 
     */   
    public boolean isRealnameType(String realName){   
        pattern=Pattern.compile(realNameReg);   
        return pattern.matcher(realName).matches();       
    }
    
    /** 
     * 验证密码是否正确 
     * @param password 
     * @return boolean 
     */   
    public boolean isPasswordType(String password){   
        pattern=Pattern.compile(passWordReg);   
        return pattern.matcher(password).matches();       
    }   
    
    /** 
     * 验证电信手机号码 
     * @param phoneNum 
     * @return boolean 
     */   
    public boolean isCTCmobileNum(String phoneNum){   
        pattern=Pattern.compile(PATTERN_CTCMOBILENUM);   
        return pattern.matcher(phoneNum).matches();       
    }
    
    /** 
     * 验证CDMA手机号 
     * @param phoneNum 
     * @return boolean 
     */   
    public boolean isCDMAmobileNum(String phoneNum){   
        pattern=Pattern.compile(PATTERN_CDMAMOBILENUM);   
        return pattern.matcher(phoneNum).matches();       
    } 
    
    /** 
     * 验证联通手机号 
     * @param phoneNum 
     * @return boolean 
     */   
    public boolean isCUTmobileNum(String phoneNum){   
        pattern=Pattern.compile(PATTERN_CUTMOBILENUM);   
        return pattern.matcher(phoneNum).matches();       
    }  
    
    /** 
     * 验证移动手机号 
     * @param phoneNum 
     * @return boolean 
     */   
    public boolean isCMCmobileNum(String phoneNum){   
        pattern=Pattern.compile(PATTERN_CMCMOBILENUM);   
        return pattern.matcher(phoneNum).matches();       
    }  
    
    /** 
     * 验证手机号 
     * @param phoneNum 
     * @return boolean 
     */   
    public boolean isPhoneNumType(String phoneNum){   
        pattern=Pattern.compile(phoneNumReg);   
        return pattern.matcher(phoneNum).matches();       
    } 
}
