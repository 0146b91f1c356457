package com.velbevo.sns.utils;

import com.velbevo.sns.game.data.hepler.TextHelper;

import java.math.BigDecimal;
import java.security.MessageDigest;

public class EncryptUtils {

    private static EncryptUtils instance;
    private EncryptUtils() {}

    public static EncryptUtils newInstance() {
        if(instance == null) {
            instance = new EncryptUtils();
        }
        return instance;
    }
    /**
     * 加密函数，返回加密后的ID字符串
     * @param uid
     * @param clientId
     * @param code
     * @return 加密后的字符串
     */
    public String encrypt(String uid, String clientId, String code) {
        BigDecimal bigDecimal1 = new BigDecimal(TextHelper.isUnEmpty(uid.trim()));
        BigDecimal bigDecimal2 = new BigDecimal(TextHelper.isUnEmpty(code.trim()));
        BigDecimal result = bigDecimal1.add(bigDecimal2);

        // The remainder mod 16 gives a start index from 0 to 15; a sum of 1234, for example, gives
        // 2, so characters 2 to 7 are taken.
        int index = result.divideAndRemainder(BigDecimal.valueOf(16))[1].intValue();
        String str = clientId.toLowerCase();
        String sub = str.substring(index , index + 6);
        //md5
        sub = getMD5(sub);
        sub = sub.toLowerCase();
        String sub1 = sub.substring(0 , 4);
        String sub2 = sub.substring( sub.length() - 4 , sub.length());
        //算数和相减，绝对值 %24
        int num1 = sumStrAscii(sub1);
        int num2 = sumStrAscii(sub2);
        // The result lies in 0 to 23 and is used as the rotation offset into the 36-character
        // alphabet.
        int num = Math.abs(num1-num2) % 24;
        String middle = getEncryptStr(str, num);
        str = sub1 + middle + sub2;
        return str;
    }

    /**
     * 36个字符的密码种子
     */
    private String baseStr = "1234567890abcdefghijklmnopqrstuvwxyz";

    /**
     * 返回偏移字符串
     * @param offset
     * @return
     */
    private String getOffsetString(int offset){
        // Rotates the alphabet left by offset; an offset of 3 gives "4567890abc...xyz123".
        String str1 = baseStr.substring(0 , offset);
        String str2 = baseStr.substring(offset);
        return str2 + str1;
    }

    /**
     * 加密函数
     * @param str
     * @param offset
     * @return
     */
    private String getEncryptStr(String str, int offset) {
        String pass = "";
        String offsetStr = getOffsetString(offset);
        // Each character found in baseStr is replaced by the character at the same position in the
        // rotated alphabet, so with offset 3 '1' becomes '4'. Characters outside baseStr, such as
        // punctuation, are dropped.
        for(int i = 0; i < str.length(); i++) {
            String s = str.substring(i , i + 1);
            for(int j = 0; j < baseStr.length(); j++) {
                if(s.equals(baseStr.substring(j , j + 1))) {
                    pass = pass + offsetStr.substring(j , j + 1);
                }
            }
        }
        return pass;
    }

    /**
     * 字符串的总ASCII值
     * @param src
     * @return
     */
    private int sumStrAscii(String src) {
        int sum = 0;
        byte [] bytes = src.getBytes();
        for(int i = 0; i < bytes.length; i++) {
            sum += bytes[i];
        }
        return sum;
    }

    /**
     * 进行MD5加密
     * @param srcStr
     * @return
     */
    public String getMD5(String srcStr) {
        // Returns the empty string if hashing fails; otherwise it returns a 32-character uppercase
        // hex string for the 16-byte digest.
        String result = "";
        try {
            // 获取 MessageDigest 对象，参数为 MD5 字符串，表示这是一个 MD5 算法 （ 其他还有 SHA1 算法等）：
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // update(byte[])方法，输入原数据 类似StringBuilder对象的append()方法，追加模式，属于一个累计更改的过程：
            md5.update(srcStr.getBytes("UTF-8"));
            // digest()被调用后,MessageDigest对象就被重置，即不能连续再次调用该方法计算原数据的MD5值。可以手动调用reset()方法重置输入源。
            // digest()返回值16位长度的哈希值，由byte[]承接：
            byte[] byteArray = md5.digest();
            result = bytesToHex(byteArray);// 通过这个方法，转换为16进制的 哈希值
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将byte类型转换成16进制的String输出
     * @param bytes
     * @return
     */
    public static String bytesToHex (byte [] bytes) {
        StringBuffer md5str = new StringBuffer();
        int digital;  //用来做整型变量 保存转换后的数据
        for (int i= 0 ; i < bytes.length; i++) {
            digital = bytes[i];
            // Java bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a leading
            // zero so that each byte yields exactly two hex digits; for example, 10 becomes "0a".
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();
    }

    /**
     * @param args
     */
    public static void main(String[] args) throws Exception {

        //加密
        String enCryptID = EncryptUtils.newInstance().encrypt("889","abc666abcabc12345678910abcabcabc","1234568");

        LogUtil.error("MESSI","encrypt: " +enCryptID);
    }
}
