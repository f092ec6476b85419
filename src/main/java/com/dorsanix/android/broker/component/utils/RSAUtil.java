package com.dorsanix.android.broker.component.utils;

import android.util.Base64;

import com.blankj.utilcode.util.ZipUtils;
import com.dorsanix.android.broker.component.BrokerApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import javax.crypto.Cipher;

/**
 * Encrypts the zip files the broker uploads and decrypts the change files it downloads with the
 * RSA public key of the configuration (ConfigDataBean.RSA_PUBLIC_KEY, Base64 X.509). The file is
 * cut into blocks RSA/PKCS#1 can take; the server side holds the private key.
 */
public class RSAUtil {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static RSAPublicKey publicKey() throws Exception {
        byte[] encoded = Base64.decode(BrokerApplication.getAppConfigDataBean().RSA_PUBLIC_KEY, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        return (RSAPublicKey) key;
    }

    public static void encryptFile(String inFile, String outFile) throws Exception {
        RSAPublicKey key = publicKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int blockSize = key.getModulus().bitLength() / 8 - 11;
        crypt(cipher, blockSize, inFile, outFile);
    }

    /**
     * Decrypts inFile (an encrypted zip) and unpacks it into outDir.
     *
     * @return the files unpacked
     */
    public static List<File> decryptFile(String inFile, String outDir) throws Exception {
        RSAPublicKey key = publicKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        String zip = outDir + ".zip";
        File parent = new File(zip).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        crypt(cipher, key.getModulus().bitLength() / 8, inFile, zip);
        try {
            return ZipUtils.unzipFile(zip, outDir);
        } finally {
            new File(zip).delete();
        }
    }

    private static void crypt(Cipher cipher, int blockSize, String inFile, String outFile) throws Exception {
        try (InputStream in = new FileInputStream(inFile); OutputStream out = new FileOutputStream(outFile)) {
            byte[] block = new byte[blockSize];
            int n;
            while ((n = readBlock(in, block)) > 0) {
                out.write(cipher.doFinal(block, 0, n));
            }
        }
    }

    private static int readBlock(InputStream in, byte[] block) throws Exception {
        int total = 0;
        int n;
        while (total < block.length && (n = in.read(block, total, block.length - total)) > 0) {
            total += n;
        }
        return total;
    }
}
