/*
 * Gathers the header, patient, diagnosis, doctor and payment fields of one prescription, together
 * with a list of item rows whose type T is chosen by the caller. All values are strings stored as
 * given. The getters, including the list getter, replace null with an empty value so any field can
 * be read without null checks. The title is the one field with a default, taken from an Android
 * string resource when the object is constructed. Setters are a mix: some return void, others
 * return this for chaining.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.template.bean;

import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;

import java.util.ArrayList;
import java.util.List;

public class PrintPrescribeBean<T> {
    /**
     * Rows of type T; this class never inspects them, so any element type compiles and the choice
     * of row bean is up to whoever fills it.
     */
    private List<T> list;

    /**
     * When no list was set this returns a new empty ArrayList on each call, not a stored one:
     * getList().add(x) on such a bean is lost, so setList must be called before adding rows.
     */
    public List<T> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * Stores the caller's list reference with no copy made here, so later changes the caller makes
     * to that list show up in getList.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    /**
     * Read once per construction from PrintApplication.context, so that static context must be
     * initialised before any PrintPrescribeBean is created; a null context makes the constructor
     * throw NullPointerException.
     */
    private String clinic_title = PrintApplication.context.getString(R.string.prescription_notes);
    private String prescription_outpatient_no;//处方流水号
    private String prescription_diagnosis_date;//处方日期
    private String prescription_prescribe_flag;//'1西药 2中药',
    private String doctor_name;//医生名称
    private String clinic_name;//诊区，医院名称
    private String pay_type;//"1自费 2医保 ",
    private String patient_diagnosis;//患者诊断
    private String print_pagination;
    private String diagnosisStatus; //!=''  初步 最终诊断


    public String getPrescription_diagnosis_date() {
        return prescription_diagnosis_date == null ? "" : prescription_diagnosis_date;
    }

    public void setPrescription_diagnosis_date(String prescription_diagnosis_date) {
        this.prescription_diagnosis_date = prescription_diagnosis_date;
    }

    public String getPrescription_outpatient_no() {
        return prescription_outpatient_no == null ? "" : prescription_outpatient_no;
    }

    public void setPrescription_outpatient_no(String prescription_outpatient_no) {
        this.prescription_outpatient_no = prescription_outpatient_no;
    }

    /**
     * Returns "" when unset, which matches neither code in the field's note, so a check for "1"
     * and a check for "2" both fail for such a bean.
     */
    public String getPrescription_prescribe_flag() {
        return prescription_prescribe_flag == null ? "" : prescription_prescribe_flag;
    }

    public void setPrescription_prescribe_flag(String prescription_prescribe_flag) {
        this.prescription_prescribe_flag = prescription_prescribe_flag;
    }

    public String getClinic_name() {
        return clinic_name == null ? "" : clinic_name;
    }

    public void setClinic_name(String clinic_name) {
        this.clinic_name = clinic_name;
    }

    /**
     * Vital signs, measurements and histories are plain text with no unit, range or number check;
     * a temperature of "abc" is stored and returned as given.
     */
    private String currentIll;
    private String patient_complaint;
    private String patient_diastolic_pressure;
    private String patient_age;
    private String patient_home_address;
    private String patient_pulse;
    private String patient_allergy_history;
    private String patient_date_of_birth;
    private String patient_blood_glucose;
    private String patient_weight;
    private String patient_mobilephone;
    private String patient_sickness_history;
    private String patient_temperature;
    private String patient_name;
    private String patient_height;
    private String patient_id_card_no;
    private String patient_sex;
    private String patient_systolic_pressure;
    private String patient_breath;//呼吸
    private String patient_other_physical_examination;//其他体格检查
    private String prescription_type_flag;//4西药暂存 5中药暂存
    /**
     * Neither cost is computed or compared here; paid_cost may exceed total_cost or hold
     * non-numeric text, and the getters return it unchanged.
     */
    private String paid_cost;//实付金额
    private String total_cost;//总费用



    public String getPatient_name() {
        return patient_name == null ? "" : patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getPatient_sex() {
        return patient_sex == null ? "" : patient_sex;
    }

    public void setPatient_sex(String patient_sex) {
        this.patient_sex = patient_sex;
    }

    public String getPatient_age() {
        return patient_age == null ? "" : patient_age;
    }

    public void setPatient_age(String patient_age) {
        this.patient_age = patient_age;
    }

    public String getPatient_home_address() {
        return patient_home_address == null ? "" : patient_home_address;
    }

    public void setPatient_home_address(String patient_home_address) {
        this.patient_home_address = patient_home_address;
    }

    public String getPatient_mobilephone() {
        return patient_mobilephone == null ? "" : patient_mobilephone;
    }

    /**
     * Returns this, but as the raw PrintPrescribeBean, so the end of a chain loses T and assigning
     * it to PrintPrescribeBean<X> gives an unchecked warning; void setters such as setPatient_name
     * cannot appear in the same chain.
     */
    public PrintPrescribeBean setPatient_mobilephone(String patient_mobilephone) {
        this.patient_mobilephone = patient_mobilephone;
        return this;
    }

    public String getPatient_complaint() {
        return patient_complaint == null ? "" : patient_complaint;
    }

    public void setPatient_complaint(String patient_complaint) {
        this.patient_complaint = patient_complaint;
    }

    public String getPatient_allergy_history() {
        return patient_allergy_history == null ? "" : patient_allergy_history;
    }

    public void setCurrentIll(String currentIll) {
        this.currentIll = currentIll;
    }

    public String getCurrentIll() {
        return currentIll == null ? "" : currentIll;
    }

    public void setPatient_allergy_history(String patient_allergy_history) {
        this.patient_allergy_history = patient_allergy_history;
    }

    public String getPatient_weight() {
        return patient_weight == null ? "" : patient_weight;
    }

    public void setPatient_weight(String patient_weight) {
        this.patient_weight = patient_weight;
    }

    public String getPatient_systolic_pressure() {
        return patient_systolic_pressure == null ? "" : patient_systolic_pressure;
    }

    public void setPatient_systolic_pressure(String patient_systolic_pressure) {
        this.patient_systolic_pressure = patient_systolic_pressure;
    }

    public String getPatient_diastolic_pressure() {
        return patient_diastolic_pressure == null ? "" : patient_diastolic_pressure;
    }

    public void setPatient_diastolic_pressure(String patient_diastolic_pressure) {
        this.patient_diastolic_pressure = patient_diastolic_pressure;
    }

    public String getPatient_temperature() {
        return patient_temperature == null ? "" : patient_temperature;
    }

    public void setPatient_temperature(String patient_temperature) {
        this.patient_temperature = patient_temperature;
    }

    public String getPatient_pulse() {
        return patient_pulse == null ? "" : patient_pulse;
    }

    public void setPatient_pulse(String patient_pulse) {
        this.patient_pulse = patient_pulse;
    }

    public String getPatient_blood_glucose() {
        return patient_blood_glucose == null ? "" : patient_blood_glucose;
    }

    public void setPatient_blood_glucose(String patient_blood_glucose) {
        this.patient_blood_glucose = patient_blood_glucose;
    }

    public String getPatient_sickness_history() {
        return patient_sickness_history == null ? "" : patient_sickness_history;
    }

    public void setPatient_sickness_history(String patient_sickness_history) {
        this.patient_sickness_history = patient_sickness_history;
    }

    public String getPatient_id_card_no() {
        return patient_id_card_no == null ? "" : patient_id_card_no;
    }

    public void setPatient_id_card_no(String patient_id_card_no) {
        this.patient_id_card_no = patient_id_card_no;
    }

    public String getTotal_cost() {
        return total_cost == null ? "" : total_cost;
    }

    public void setTotal_cost(String total_cost) {
        this.total_cost = total_cost;
    }

    public String getPaid_cost() {
        return paid_cost == null ? "" : paid_cost;
    }

    public void setPaid_cost(String paid_cost) {
        this.paid_cost = paid_cost;
    }

    public String getDoctor_name() {
        return doctor_name == null ? "" : doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getPay_type() {//1自费 2医保
        return pay_type == null ? "" : pay_type;
    }

    /**
     * Takes any string; codes other than the ones in the getter's note are stored without
     * complaint.
     */
    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPatient_diagnosis() {
        return patient_diagnosis == null ? "" : patient_diagnosis;
    }

    public PrintPrescribeBean setPatient_diagnosis(String patient_diagnosis) {
        this.patient_diagnosis = patient_diagnosis;
        return this;
    }

    /**
     * Kept apart from prescription_prescribe_flag; nothing here keeps the two consistent, e.g.
     * type flag "5" with prescribe flag "1" is accepted.
     */
    public String getPrescription_type_flag() {
        return prescription_type_flag == null ? "" : prescription_type_flag;
    }

    public PrintPrescribeBean setPrescription_type_flag(String prescription_type_flag) {
        this.prescription_type_flag = prescription_type_flag;
        return this;
    }

    /**
     * Pagination is stored as free text; nothing here counts pages or checks the list size against
     * it.
     */
    public String getPrint_pagination() {
        return print_pagination == null ? "" : print_pagination;
    }

    public PrintPrescribeBean setPrint_pagination(String print_pagination) {
        this.print_pagination = print_pagination;
        return this;
    }
    public String getPatient_date_of_birth() {
        return patient_date_of_birth == null ? "" : patient_date_of_birth;
    }

    public PrintPrescribeBean setPatient_date_of_birth(String patient_date_of_birth) {
        this.patient_date_of_birth = patient_date_of_birth;
        return this;
    } public String getClinic_title() {
        return clinic_title == null ? "" : clinic_title;
    }

    /**
     * Overrides the resource default; passing null makes getClinic_title return "" instead of
     * restoring the default, because the default is only applied by the field initialiser at
     * construction.
     */
    public PrintPrescribeBean setClinic_title(String clinic_title) {
        this.clinic_title = clinic_title;
        return this;
    }
    public String getPatient_other_physical_examination() {
        return patient_other_physical_examination == null ? "" : patient_other_physical_examination;
    }

    public PrintPrescribeBean setPatient_other_physical_examination(String patient_other_physical_examination) {
        this.patient_other_physical_examination = patient_other_physical_examination;
        return this;
    }
    public String getPatient_breath() {
        return patient_breath == null ? "" : patient_breath;
    }

    public PrintPrescribeBean setPatient_breath(String patient_breath) {
        this.patient_breath = patient_breath;
        return this;
    }
    public String getPatient_height() {
        return patient_height == null ? "" : patient_height;
    }

    public PrintPrescribeBean setPatient_height(String patient_height) {
        this.patient_height = patient_height;
        return this;
    }

    /**
     * Null and "" both come back as "", so the empty-versus-non-empty test in the field's note
     * treats an unset status the same as an empty one.
     */
    public String getDiagnosisStatus() {
        return diagnosisStatus == null ? "" : diagnosisStatus;
    }

    public PrintPrescribeBean setDiagnosisStatus(String diagnosisStatus) {
        this.diagnosisStatus = diagnosisStatus;
        return this;
    }




}
