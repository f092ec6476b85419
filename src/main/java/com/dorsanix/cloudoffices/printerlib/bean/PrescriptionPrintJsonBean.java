/*
 * Models one prescription print payload as a tree of plain serializable beans. The outer object
 * holds one prescription header, one chief-complaint, exam and diagnosis record, the patient, a
 * settings object, and four lists: two of item rows, one of medical records and one of doctor
 * orders. The beans mostly store what their setters receive, with no validation or parsing. The
 * exception is a few getters that turn an int flag into a boolean by comparing it with 1. Each
 * toString builds a JSON-shaped string by concatenation and calls the nested beans' and lists'
 * toString in turn, so printing the outer object renders the whole tree. No call order is
 * required, and an unset field stays null, 0, 0.0 or false.
 */
package com.dorsanix.cloudoffices.printerlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. Because it is Serializable, Java serialization writes every non-null field it
 * reaches, which is why each nested bean implements Serializable as well. Values placed into the
 * Object-typed fields of those beans, and the List implementations passed to the setters, must
 * also be Serializable at runtime, or writing throws NotSerializableException.
 */
public class PrescriptionPrintJsonBean implements Serializable {
    /**
     * A single header record rather than a list. It stays null until setPrescription is called,
     * and in that case toString prints a bare null under the "prescription" key.
     */
    private PrescriptionBean prescription;

    /**
     * A single record, not a list. It is rendered in toString through its own toString, so a null
     * here prints as bare null rather than an empty object.
     */
    private PrescriptionChiefComplaintPhysicalExamDiagnosisBean prescription_chief_complaint_physical_exam_diagnosis;
    /**
     * Holds the same row type as info_list, but the two are independent fields with separate
     * accessors. Nothing here copies one into the other, so code reading the rows must use
     * whichever list the payload actually filled.
     */
    private List<PrescriptionInfoBean> prescription_info;
    /**
     * The second list of PrescriptionInfoBean rows. toString prints it right after
     * prescription_info, each list through its own toString.
     */
    private List<PrescriptionInfoBean> info_list;
    /**
     * Carries the organisation and doctor names plus the int print flags. The boolean reading of
     * those flags comes from OtherBean's getters, not from this class.
     */
    private OtherBean other;

    /**
     * Rendered through the List's own toString. For an ArrayList with two records that is "[{...},
     * {...}]", an empty list gives "[]", and an unset field gives bare null.
     */
    private List<PrescriptionMedicalRecordBean> prescription_medical_record;
    /**
     * Rendered the same way as the medical-record list. The rows keep whatever order the list
     * holds, because nothing here sorts them by group_no or order_num.
     */
    private List<PrescriptionDoctorOrderBean> prescription_doctor_order;
    /**
     * The full patient record. This is separate from PrescriptionBean.patient, which is only a
     * String, and nothing here checks that the two refer to the same person.
     */
    private PatientBean patient;

    /**
     * Returns the stored reference itself, so changes made to the returned bean show up in this
     * object and in its toString.
     */
    public PrescriptionBean getPrescription() {
        return prescription;
    }

    public void setPrescription(PrescriptionBean prescription) {
        this.prescription = prescription;
    }

    public PrescriptionChiefComplaintPhysicalExamDiagnosisBean getPrescription_chief_complaint_physical_exam_diagnosis() {
        return prescription_chief_complaint_physical_exam_diagnosis;
    }

    public void setPrescription_chief_complaint_physical_exam_diagnosis(PrescriptionChiefComplaintPhysicalExamDiagnosisBean prescription_chief_complaint_physical_exam_diagnosis) {
        this.prescription_chief_complaint_physical_exam_diagnosis = prescription_chief_complaint_physical_exam_diagnosis;
    }

    /**
     * Returns the live list, not a copy, so adding or removing rows through it changes what this
     * bean prints.
     */
    public List<PrescriptionInfoBean> getPrescription_info() {
        return prescription_info;
    }

    public void setPrescription_info(List<PrescriptionInfoBean> prescription_info) {
        this.prescription_info = prescription_info;
    }

    public List<PrescriptionMedicalRecordBean> getPrescription_medical_record() {
        return prescription_medical_record;
    }

    public void setPrescription_medical_record(List<PrescriptionMedicalRecordBean> prescription_medical_record) {
        this.prescription_medical_record = prescription_medical_record;
    }

    public List<PrescriptionDoctorOrderBean> getPrescription_doctor_order() {
        return prescription_doctor_order;
    }

    public void setPrescription_doctor_order(List<PrescriptionDoctorOrderBean> prescription_doctor_order) {
        this.prescription_doctor_order = prescription_doctor_order;
    }


    /**
     * Like the other list getters, it hands out the stored list itself, and it returns null if
     * setInfo_list was never called.
     */
    public List<PrescriptionInfoBean> getInfo_list() {
        return info_list;
    }

    public void setInfo_list(List<PrescriptionInfoBean> info_list) {
        this.info_list = info_list;
    }

    public OtherBean getOther() {
        return other;
    }

    public void setOther(OtherBean other) {
        this.other = other;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    /**
     * Writes "other" and "patient" first and the remaining keys after them, an order that differs
     * from the field declarations. Nested values are inserted unquoted through their own toString,
     * so they appear as nested objects or arrays; a null one appears as null. A reader that looks
     * values up by key is unaffected by the order, but an exact text comparison is not.
     */
    @Override
    public String toString() {
        return "{" +
                "\"other\":" + other +
                ",\"patient\":" + patient +
                ",\"prescription\":" + prescription +
                ",\"prescription_chief_complaint_physical_exam_diagnosis\":" + prescription_chief_complaint_physical_exam_diagnosis +
                ",\"prescription_info\":" + prescription_info +
                ",\"info_list\":" + info_list +
                ",\"prescription_medical_record\":" + prescription_medical_record +
                ",\"prescription_doctor_order\":" + prescription_doctor_order +
                '}';
    }

    /**
     * The header record of one prescription. Its patient, doctor, organize and registration fields
     * are plain Strings, not nested beans, so toString prints them as quoted text only.
     */
    public static class PrescriptionBean implements Serializable {
        private String id;
        private String create_time;
        private String update_time;
        /**
         * Kept as a raw int and printed unquoted, for example 0 or 1. Unlike the flags in
         * OtherBean, no getter here turns it into a boolean.
         */
        private int is_del;
        /**
         * Typed as Object, so toString inserts whatever its own toString returns, without quotes.
         * A String remark abc would print as abc, while an unset remark prints as null.
         */
        private Object remark;
        private String organize;
        private String patient;
        private String doctor;
        private String registration;
        private String diagnosis_date;
        private String outpatient_no;
        /**
         * The three cost fields are independent doubles; nothing here derives one from the others.
         * toString uses Double's text form: 12.5 prints as 12.5, 30 prints as 30.0, and 10000000
         * prints as 1.0E7.
         */
        private double receiveble_cost;
        private double paid_cost;
        private double debt_cost;
        /**
         * Copied and printed as given, with 0 when unset. What each number means is not defined in
         * this class.
         */
        private int status;
        private Object cancel_reason;
        private Object cancel_date;
        /**
         * Like status, this is a bare int that defaults to 0 and is printed unquoted, without any
         * mapping to names.
         */
        private int prescription_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getOrganize() {
            return organize;
        }

        public void setOrganize(String organize) {
            this.organize = organize;
        }

        public String getPatient() {
            return patient;
        }

        public void setPatient(String patient) {
            this.patient = patient;
        }

        public String getDoctor() {
            return doctor;
        }

        public void setDoctor(String doctor) {
            this.doctor = doctor;
        }

        public String getRegistration() {
            return registration;
        }

        public void setRegistration(String registration) {
            this.registration = registration;
        }

        public String getDiagnosis_date() {
            return diagnosis_date;
        }

        public void setDiagnosis_date(String diagnosis_date) {
            this.diagnosis_date = diagnosis_date;
        }

        public String getOutpatient_no() {
            return outpatient_no;
        }

        public void setOutpatient_no(String outpatient_no) {
            this.outpatient_no = outpatient_no;
        }

        public double getReceiveble_cost() {
            return receiveble_cost;
        }

        public void setReceiveble_cost(double receiveble_cost) {
            this.receiveble_cost = receiveble_cost;
        }

        public double getPaid_cost() {
            return paid_cost;
        }

        public void setPaid_cost(double paid_cost) {
            this.paid_cost = paid_cost;
        }

        public double getDebt_cost() {
            return debt_cost;
        }

        public void setDebt_cost(double debt_cost) {
            this.debt_cost = debt_cost;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getCancel_reason() {
            return cancel_reason;
        }

        public void setCancel_reason(Object cancel_reason) {
            this.cancel_reason = cancel_reason;
        }

        public Object getCancel_date() {
            return cancel_date;
        }

        public void setCancel_date(Object cancel_date) {
            this.cancel_date = cancel_date;
        }

        public int getPrescription_type() {
            return prescription_type;
        }

        public void setPrescription_type(int prescription_type) {
            this.prescription_type = prescription_type;
        }

        @Override
        public String toString() {
            // Every String field is wrapped in quotes, so a null String prints as the quoted text
            // "null", which looks the same as a real value of "null". The int, double and Object
            // fields are printed bare.
            return "{" +
                    "\"id\":\"" + id + '\"' +
                    ",\"create_time\":\"" + create_time + '\"' +
                    ",\"update_time\":\"" + update_time + '\"' +
                    ",\"is_del\":" + is_del +
                    ",\"remark\":" + remark +
                    ",\"organize\":\"" + organize + '\"' +
                    ",\"patient\":\"" + patient + '\"' +
                    ",\"doctor\":\"" + doctor + '\"' +
                    ",\"registration\":\"" + registration + '\"' +
                    ",\"diagnosis_date\":\"" + diagnosis_date + '\"' +
                    ",\"outpatient_no\":\"" + outpatient_no + '\"' +
                    ",\"receiveble_cost\":" + receiveble_cost +
                    ",\"paid_cost\":" + paid_cost +
                    ",\"debt_cost\":" + debt_cost +
                    ",\"status\":" + status +
                    ",\"cancel_reason\":" + cancel_reason +
                    ",\"cancel_date\":" + cancel_date +
                    ",\"prescription_type\":" + prescription_type +
                    '}';
        }
    }

    /**
     * Holds the complaint, exam readings and diagnosis for one visit. Its prescription field is a
     * String reference and is not linked to the outer PrescriptionBean by any code here.
     */
    public static class PrescriptionChiefComplaintPhysicalExamDiagnosisBean implements Serializable {
        private String id;
        private String create_time;
        private String update_time;
        private int is_del;
        private Object remark;
        private String prescription;
        private String patients_complaint;
        private String current_ill;
        /**
         * Vital signs are kept as text, for example "120" or "36.5". Nothing parses or
         * range-checks them, so non-numeric input is stored and printed as is.
         */
        private String systolic_pressure;
        private String diastolic_pressure;
        private String pulse;
        private String blood_glucose;
        private String breath;
        private String height;
        private String temperature;
        private String weight;
        private String exam_other;
        /**
         * Like the vital signs, visit_status is free text here rather than an int code, so
         * toString prints it in quotes.
         */
        private String visit_status;
        private String diagnosis_result;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getPrescription() {
            return prescription;
        }

        public void setPrescription(String prescription) {
            this.prescription = prescription;
        }

        public String getPatients_complaint() {
            return patients_complaint;
        }

        public void setPatients_complaint(String patients_complaint) {
            this.patients_complaint = patients_complaint;
        }

        public String getCurrent_ill() {
            return current_ill;
        }

        public void setCurrent_ill(String current_ill) {
            this.current_ill = current_ill;
        }

        public String getSystolic_pressure() {
            return systolic_pressure;
        }

        public void setSystolic_pressure(String systolic_pressure) {
            this.systolic_pressure = systolic_pressure;
        }

        public String getDiastolic_pressure() {
            return diastolic_pressure;
        }

        public void setDiastolic_pressure(String diastolic_pressure) {
            this.diastolic_pressure = diastolic_pressure;
        }

        public String getPulse() {
            return pulse;
        }

        public void setPulse(String pulse) {
            this.pulse = pulse;
        }

        public String getBlood_glucose() {
            return blood_glucose;
        }

        public void setBlood_glucose(String blood_glucose) {
            this.blood_glucose = blood_glucose;
        }

        public String getBreath() {
            return breath;
        }

        public void setBreath(String breath) {
            this.breath = breath;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getExam_other() {
            return exam_other;
        }

        public void setExam_other(String exam_other) {
            this.exam_other = exam_other;
        }

        public String getVisit_status() {
            return visit_status;
        }

        public void setVisit_status(String visit_status) {
            this.visit_status = visit_status;
        }

        public String getDiagnosis_result() {
            return diagnosis_result;
        }

        public void setDiagnosis_result(String diagnosis_result) {
            this.diagnosis_result = diagnosis_result;
        }

        @Override
        public String toString() {
            // Prints the fields in declaration order. The int is_del and the Object remark are
            // unquoted, and every other field is quoted.
            return "{" +
                    "\"id\":\"" + id + '\"' +
                    ",\"create_time\":\"" + create_time + '\"' +
                    ",\"update_time\":\"" + update_time + '\"' +
                    ",\"is_del\":" + is_del +
                    ",\"remark\":" + remark +
                    ",\"prescription\":\"" + prescription + '\"' +
                    ",\"patients_complaint\":\"" + patients_complaint + '\"' +
                    ",\"current_ill\":\"" + current_ill + '\"' +
                    ",\"systolic_pressure\":\"" + systolic_pressure + '\"' +
                    ",\"diastolic_pressure\":\"" + diastolic_pressure + '\"' +
                    ",\"pulse\":\"" + pulse + '\"' +
                    ",\"blood_glucose\":\"" + blood_glucose + '\"' +
                    ",\"breath\":\"" + breath + '\"' +
                    ",\"height\":\"" + height + '\"' +
                    ",\"temperature\":\"" + temperature + '\"' +
                    ",\"weight\":\"" + weight + '\"' +
                    ",\"exam_other\":\"" + exam_other + '\"' +
                    ",\"visit_status\":\"" + visit_status + '\"' +
                    ",\"diagnosis_result\":\"" + diagnosis_result + '\"' +
                    '}';
        }
    }

    /**
     * One item row of a prescription, held in either of the outer item lists. Quantity, dosage and
     * frequency are kept as Strings, and no total is computed from quantity and unit_price.
     */
    public static class PrescriptionInfoBean implements Serializable {
        private String id;
        private String create_time;
        private String update_time;
        private int is_del;
        private Object remark;
        private String prescription;
        private String spu;
        /**
         * Both ordering numbers default to 0 when absent. No code here groups or sorts rows by
         * them, so any ordering must be done by the caller.
         */
        private int group_no;
        private int order_num;
        /**
         * Stored as a String, so a value like "2" or "1.5" is never converted. Multiplying it by
         * the double unit_price would need an explicit parse.
         */
        private String quantity;
        private String unit;
        private String unit_type;
        private String usages;
        private String frequency;
        private String dosage;
        private String dosage_unit;
        /**
         * The one numeric price field in the row. It prints through Double's text form, so 8
         * appears as 8.0.
         */
        private double unit_price;
        private int commodity_type;
        private String specifcations;
        /**
         * Read two ways: getIs_injection returns the raw int, and isInjection reduces it to a
         * boolean.
         */
        private int is_injection;
        private String docter_order;
        /**
         * A real boolean, unlike is_injection. Its accessors are isIs_docter_order and
         * setIs_docter_order, and it defaults to false.
         */
        private boolean is_docter_order;
        private String commodity_name;

        /**
         * Declared last among the fields, but its accessors come first and toString prints it
         * first.
         */
        public String getCommodity_name() {
            return commodity_name;
        }



        public void setCommodity_name(String commodity_name) {
            this.commodity_name = commodity_name;


        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getPrescription() {
            return prescription;
        }

        public void setPrescription(String prescription) {
            this.prescription = prescription;
        }

        public String getSpu() {
            return spu;
        }

        public void setSpu(String spu) {
            this.spu = spu;
        }

        public int getGroup_no() {
            return group_no;
        }

        public void setGroup_no(int group_no) {
            this.group_no = group_no;
        }

        public int getOrder_num() {
            return order_num;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnit_type() {
            return unit_type;
        }

        public void setUnit_type(String unit_type) {
            this.unit_type = unit_type;
        }

        public String getUsages() {
            return usages;
        }

        public void setUsages(String usages) {
            this.usages = usages;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getDosage() {
            return dosage;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }

        public String getDosage_unit() {
            return dosage_unit;
        }

        public void setDosage_unit(String dosage_unit) {
            this.dosage_unit = dosage_unit;
        }

        public double getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(double unit_price) {
            this.unit_price = unit_price;
        }

        public int getCommodity_type() {
            return commodity_type;
        }

        public void setCommodity_type(int commodity_type) {
            this.commodity_type = commodity_type;
        }

        public String getSpecifcations() {
            return specifcations;
        }

        public void setSpecifcations(String specifcations) {
            this.specifcations = specifcations;
        }

        /**
         * Returns the stored number unchanged, for example 2 stays 2, whereas isInjection would
         * report false for that value.
         */
        public int getIs_injection() {
            return is_injection;
        }

        /**
         * Only the value 1 counts as an injection. A row set to 1 gives true, while 0, 2 or -1 all
         * give false.
         */
        public boolean isInjection() {
            return is_injection == 1;
        }

        public void setIs_injection(int is_injection) {
            this.is_injection = is_injection;
        }

        public String getDocter_order() {
            return docter_order;
        }

        public void setDocter_order(String docter_order) {
            this.docter_order = docter_order;
        }

        /**
         * Returns the boolean flag as stored, independent of whether docter_order holds any text.
         */
        public boolean isIs_docter_order() {
            return is_docter_order;
        }

        public void setIs_docter_order(boolean is_docter_order) {
            this.is_docter_order = is_docter_order;
        }

        @Override
        public String toString() {
            // Starts with commodity_name and commodity_type, then follows declaration order. The
            // boolean is_docter_order is wrapped in quotes, so it prints as the text "true" or
            // "false", while is_injection prints as a bare number such as 1.
            return "{" +
                    "\"commodity_name\":\"" + commodity_name + '\"' +
                    ",\"commodity_type\":" + commodity_type +
                    ",\"id\":\"" + id + '\"' +
                    ",\"create_time\":\"" + create_time + '\"' +
                    ",\"update_time\":\"" + update_time + '\"' +
                    ",\"is_del\":" + is_del +
                    ",\"remark\":" + remark +
                    ",\"prescription\":\"" + prescription + '\"' +
                    ",\"spu\":\"" + spu + '\"' +
                    ",\"group_no\":" + group_no +
                    ",\"order_num\":" + order_num +
                    ",\"quantity\":\"" + quantity + '\"' +
                    ",\"unit\":\"" + unit + '\"' +
                    ",\"unit_type\":\"" + unit_type + '\"' +
                    ",\"usages\":\"" + usages + '\"' +
                    ",\"frequency\":\"" + frequency + '\"' +
                    ",\"dosage\":\"" + dosage + '\"' +
                    ",\"dosage_unit\":\"" + dosage_unit + '\"' +
                    ",\"unit_price\":" + unit_price +
                    ",\"specifcations\":\"" + specifcations + '\"' +
                    ",\"is_injection\":" + is_injection +
                    ",\"docter_order\":\"" + docter_order + '\"' +
                    ",\"is_docter_order\":\"" + is_docter_order + '\"' +
                    '}';
        }
    }

    /**
     * The smallest record in the payload: the common id, timestamp, is_del and remark fields plus
     * one free-text description tied to a prescription String.
     */
    public static class PrescriptionMedicalRecordBean implements Serializable {
        private String id;
        private String create_time;
        private String update_time;
        private int is_del;
        private Object remark;
        private String prescription;
        /**
         * Free text printed inside quotes. An unset description prints as the quoted text "null"
         * rather than being left out.
         */
        private String medical_record_description;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getPrescription() {
            return prescription;
        }

        public void setPrescription(String prescription) {
            this.prescription = prescription;
        }

        public String getMedical_record_description() {
            return medical_record_description;
        }

        public void setMedical_record_description(String medical_record_description) {
            this.medical_record_description = medical_record_description;
        }

        @Override
        public String toString() {
            // Prints in declaration order, with only is_del and remark left unquoted.
            return "{" +
                    "\"id\":\"" + id + '\"' +
                    ",\"create_time\":\"" + create_time + '\"' +
                    ",\"update_time\":\"" + update_time + '\"' +
                    ",\"is_del\":" + is_del +
                    ",\"remark\":" + remark +
                    ",\"prescription\":\"" + prescription + '\"' +
                    ",\"medical_record_description\":\"" + medical_record_description + '\"' +
                    '}';
        }
    }

    /**
     * One doctor-order row. It uses the same group_no and order_num names as the item rows, but no
     * code here matches rows across the two lists.
     */
    public static class PrescriptionDoctorOrderBean implements Serializable {
        private String id;
        private String create_time;
        private String update_time;
        private int is_del;
        private Object remark;
        private String prescription;
        private int group_no;
        private int order_num;
        private String docter_order;
        /**
         * Typed as Object here but as String in PrescriptionInfoBean, so this toString prints it
         * unquoted. A String value appears without quotes, and an unset one appears as null.
         */
        private Object frequency;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getPrescription() {
            return prescription;
        }

        public void setPrescription(String prescription) {
            this.prescription = prescription;
        }

        public int getGroup_no() {
            return group_no;
        }

        public void setGroup_no(int group_no) {
            this.group_no = group_no;
        }

        public int getOrder_num() {
            return order_num;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public String getDocter_order() {
            return docter_order;
        }

        public void setDocter_order(String docter_order) {
            this.docter_order = docter_order;
        }

        public Object getFrequency() {
            return frequency;
        }

        public void setFrequency(Object frequency) {
            this.frequency = frequency;
        }

        @Override
        public String toString() {
            return "{" +
                    "\"id\":\"" + id + '\"' +
                    ",\"create_time\":\"" + create_time + '\"' +
                    ",\"update_time\":\"" + update_time + '\"' +
                    ",\"is_del\":" + is_del +
                    ",\"remark\":" + remark +
                    ",\"prescription\":\"" + prescription + '\"' +
                    ",\"group_no\":" + group_no +
                    ",\"order_num\":" + order_num +
                    ",\"docter_order\":\"" + docter_order + '\"' +
                    ",\"frequency\":" + frequency +
                    '}';
        }
    }

    //机构/医生/页码相关
    public static class OtherBean implements Serializable {
        /**
         * The four int flags below are stored raw by their setters. Their getters collapse them to
         * booleans, so the original number can only be seen through toString.
         */
        private String organize_name;//机构名称
        private String doctor_name;//医生姓名
        private int autograph_flag;//是否显示电子签名
        private int injection_autograph;//注射单是否显示电子签名
        private int show_prescription_priceType;//是否显示金额
        private int print_paging_type;//页码类型

        public String getOrganize_name() {
            return organize_name;
        }

        public void setOrganize_name(String organize_name) {
            this.organize_name = organize_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        /**
         * The getter returns a boolean although the setter takes an int. Only 1 gives true:
         * setAutograph_flag(1) reads back as true, while 0 or 2 read back as false.
         */
        public boolean getAutograph_flag() {
            return autograph_flag == 1;
        }

        public void setAutograph_flag(int autograph_flag) {
            this.autograph_flag = autograph_flag;
        }

        /**
         * Follows the same rule as getAutograph_flag, but for the injection sheet. Any value other
         * than 1 reads as false.
         */
        public boolean getInjection_autograph() {
            return injection_autograph == 1;
        }

        public void setInjection_autograph(int injection_autograph) {
            this.injection_autograph = injection_autograph;
        }

        /**
         * Only 1 turns this on. Passing 2 to the setter gives false here, even though toString
         * still prints 2.
         */
        public boolean getShow_prescription_priceType() {
            return show_prescription_priceType == 1;
        }

        public void setShow_prescription_priceType(int show_prescription_priceType) {
            this.show_prescription_priceType = show_prescription_priceType;
        }

        /**
         * Although the field is described as a type, this getter reduces it to a yes/no answer
         * that is true only for 1. Through this getter, any other page-number type looks the same
         * as 0.
         */
        public boolean getPrint_paging_type() {
            return print_paging_type == 1;
        }

        public void setPrint_paging_type(int print_paging_type) {
            this.print_paging_type = print_paging_type;
        }

        @Override
        public String toString() {
            // Prints the raw int flags rather than the boolean getter results. A flag set to 2
            // therefore appears as 2 here even though its getter reports false.
            return "{" +
                    "\"organize_name\":\"" + organize_name + '\"' +
                    ",\"doctor_name\":\"" + doctor_name + '\"' +
                    ",\"autograph_flag\":" + autograph_flag +
                    ",\"injection_autograph\":" + injection_autograph +
                    ",\"show_prescription_priceType\":" + show_prescription_priceType +
                    ",\"print_paging_type\":" + print_paging_type +
                    '}';
        }
    }

    /**
     * The patient's demographic and history record. Several identifier and card fields are typed
     * as Object, so they accept any value and print unquoted.
     */
    public static class PatientBean implements Serializable {
        private String id;
        private String create_time;
        private String update_time;
        private int is_del;
        private Object remark;
        private String organize;
        /**
         * Typed as Object, so a numeric or text id is stored unchanged and printed by its own
         * toString without quotes.
         */
        private Object ca_patient_id;
        private String patient_name;
        private String shorthand;
        /**
         * Birthday and age are both kept as Strings. No age is worked out from the birthday here,
         * so the two can disagree if the caller sets them separately.
         */
        private String birthday;
        private String sex;
        private String phone;
        private String home_address;
         /**
          * Plain text with no format or length check. Like the other String fields, it prints in
          * quotes and becomes the quoted text "null" when unset.
          */
         private String id_card_no;
         private String agency;
        private String folk;
        private String validitytime;
        /**
         * This field and the device and hrss fields below are Objects, printed bare in toString.
         * An unset one appears as null, and a String value appears without surrounding quotes.
         */
        private Object finger_print;
        private Object device_type;
        private Object hrss_card_no;
        private Object hrss_card_exp_date;
        private Object hrss_card_id;
        private Object hrss_area_code;
        private String sickness_history;
        private String allergy_history;
        /**
         * Text such as "35" rather than an int, so it prints in quotes and is never checked or
         * recalculated.
         */
        private String age;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getOrganize() {
            return organize;
        }

        public void setOrganize(String organize) {
            this.organize = organize;
        }

        public Object getCa_patient_id() {
            return ca_patient_id;
        }

        public void setCa_patient_id(Object ca_patient_id) {
            this.ca_patient_id = ca_patient_id;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getShorthand() {
            return shorthand;
        }

        public void setShorthand(String shorthand) {
            this.shorthand = shorthand;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHome_address() {
            return home_address;
        }

        public void setHome_address(String home_address) {
            this.home_address = home_address;
        }

        public String getId_card_no() {
            return id_card_no;
        }

        public void setId_card_no(String id_card_no) {
            this.id_card_no = id_card_no;
        }

        public String getAgency() {
            return agency;
        }

        public void setAgency(String agency) {
            this.agency = agency;
        }

        public String getFolk() {
            return folk;
        }

        public void setFolk(String folk) {
            this.folk = folk;
        }

        public String getValiditytime() {
            return validitytime;
        }

        public void setValiditytime(String validitytime) {
            this.validitytime = validitytime;
        }

        public Object getFinger_print() {
            return finger_print;
        }

        public void setFinger_print(Object finger_print) {
            this.finger_print = finger_print;
        }

        public Object getDevice_type() {
            return device_type;
        }

        public void setDevice_type(Object device_type) {
            this.device_type = device_type;
        }

        public Object getHrss_card_no() {
            return hrss_card_no;
        }

        public void setHrss_card_no(Object hrss_card_no) {
            this.hrss_card_no = hrss_card_no;
        }

        public Object getHrss_card_exp_date() {
            return hrss_card_exp_date;
        }

        public void setHrss_card_exp_date(Object hrss_card_exp_date) {
            this.hrss_card_exp_date = hrss_card_exp_date;
        }

        public Object getHrss_card_id() {
            return hrss_card_id;
        }

        public void setHrss_card_id(Object hrss_card_id) {
            this.hrss_card_id = hrss_card_id;
        }

        public Object getHrss_area_code() {
            return hrss_area_code;
        }

        public void setHrss_area_code(Object hrss_area_code) {
            this.hrss_area_code = hrss_area_code;
        }

        public String getSickness_history() {
            return sickness_history;
        }

        public void setSickness_history(String sickness_history) {
            this.sickness_history = sickness_history;
        }

        public String getAllergy_history() {
            return allergy_history;
        }

        public void setAllergy_history(String allergy_history) {
            this.allergy_history = allergy_history;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        @Override
        public String toString() {
            // Prints in declaration order. The Object-typed fields are left unquoted and every
            // String is quoted, so the output mixes quoted text, bare numbers and bare nulls in
            // one object.
            return "{" +
                    "\"id\":\"" + id + '\"' +
                    ",\"create_time\":\"" + create_time + '\"' +
                    ",\"update_time\":\"" + update_time + '\"' +
                    ",\"is_del\":" + is_del +
                    ",\"remark\":" + remark +
                    ",\"organize\":\"" + organize + '\"' +
                    ",\"ca_patient_id\":" + ca_patient_id +
                    ",\"patient_name\":\"" + patient_name + '\"' +
                    ",\"shorthand\":\"" + shorthand + '\"' +
                    ",\"birthday\":\"" + birthday + '\"' +
                    ",\"sex\":\"" + sex + '\"' +
                    ",\"phone\":\"" + phone + '\"' +
                    ",\"home_address\":\"" + home_address + '\"' +
                    ",\"id_card_no\":\"" + id_card_no + '\"' +
                    ",\"agency\":\"" + agency + '\"' +
                    ",\"folk\":\"" + folk + '\"' +
                    ",\"validitytime\":\"" + validitytime + '\"' +
                    ",\"finger_print\":" + finger_print +
                    ",\"device_type\":" + device_type +
                    ",\"hrss_card_no\":" + hrss_card_no +
                    ",\"hrss_card_exp_date\":" + hrss_card_exp_date +
                    ",\"hrss_card_id\":" + hrss_card_id +
                    ",\"hrss_area_code\":" + hrss_area_code +
                    ",\"sickness_history\":\"" + sickness_history + '\"' +
                    ",\"allergy_history\":\"" + allergy_history + '\"' +
                    ",\"age\":\"" + age + '\"' +
                    '}';
        }
    }
}
