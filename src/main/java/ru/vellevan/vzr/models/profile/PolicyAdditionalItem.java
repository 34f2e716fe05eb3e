/*
 * Keeps extra policy data as a byte array by Java-serializing a nested PolicySerializableInfo.
 * That object holds the place choices, currency, limit type, four sums and the insured persons.
 * serialize fills additionalInfo, and deSerialize rebuilds the object from those bytes. Every
 * object reachable from the info must be serializable for serialize to succeed.
 */
package ru.vellevan.vzr.models.profile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import ru.vellevan.vzr.activity.policy.PlaceType;
import ru.vellevan.vzr.models.policy.trip.InsuredPerson;

public class PolicyAdditionalItem {

    /**
     * This class is static so that it serializes without an outer PolicyAdditionalItem instance;
     * that outer class is not Serializable.
     */
    public static class PolicySerializableInfo implements Serializable{
        public PlaceType placeType;
        public ArrayList<String> chosenPlaceList;
        public ArrayList<String> schengenPlaceList;

        public String currency;
        public int policyLimitType;
        public long medSum;
        public long accidentSum;
        public long luggageSum;
        public long responsibilitySum;

        public boolean currencyEur;

        //Страхователь - Застрахованный(и)
        public ArrayList<InsuredPerson> insuredPersonList;
    }

    public int id;

    public boolean editable;

    public long parentPolicyId;

    /**
     * Holds the bytes of a serialized PolicySerializableInfo. It stays null until serialize
     * succeeds or it is assigned directly.
     */
    public byte[] additionalInfo;


    public void serialize(PolicySerializableInfo policySerializableInfo){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput out = null;
        try {
            out = new ObjectOutputStream(bos);
            out.writeObject(policySerializableInfo);
            byte[] yourBytes = bos.toByteArray();
            additionalInfo=yourBytes;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing out still lets bos be closed.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            try {
                bos.close();
            } catch (IOException ignored) {
            }
        }
    }

    public PolicySerializableInfo deSerialize(){
        PolicySerializableInfo policySerializableInfo=null;
        // With no stored bytes, null is returned without any reading.
        if (additionalInfo!=null) {
            ByteArrayInputStream bis = new ByteArrayInputStream(additionalInfo);
            ObjectInput in = null;
            try {
                in = new ObjectInputStream(bis);
                // If the bytes hold another type, the cast throws ClassCastException and the catch
                // below returns null. Bytes written before a class change that alters its computed
                // serial version also fail to read and give null.
                policySerializableInfo = (PolicySerializableInfo) in.readObject();
            } catch (Exception e) {
                // unreadable data yields null
                policySerializableInfo = null;
            } finally {
                try {
                    bis.close();
                } catch (IOException ignored) {
                }
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }

        return policySerializableInfo;
    }
}
