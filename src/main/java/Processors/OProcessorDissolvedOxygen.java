/*
 * Builds salinity- and pressure-adjusted dissolved oxygen concentration and percent saturation
 * series from a logged temperature channel and a dissolved oxygen channel, with an optional one-
 * or two-point field calibration. process finds the source channels in the plot dialog's data set,
 * builds a millisecond time base from the DO channel's logging interval and shows
 * DissolvedOxygenDialog. It then fills per-sample salinity and pressure arrays, either from single
 * entered values or by linearly interpolating compensation channels onto that time base.
 * Calibration turns reference points into per-sample correction fractions that scale the raw DO
 * values before the salinity factor and saturation percentage are applied. Each requested output
 * becomes a new non-real channel, optionally cut to a sub-range, carrying a text record of the
 * settings, and is added to the data set.
 */
package Processors;

import Appleseed.AppleseedFrame;
import Appleseed.ODialog;
import Appleseed.OPlotDialog;
import Appleseed.OProcessor;
import Appleseed.OSwingUtilities;
import Appleseed.usage.UsageMonitor;

import Graphing.ULGHelp;

import OLServices.ODataSet;
import OLServices.channel.OChannel;
import OLServices.logger.OLogger;
import OLServices.logger.usb.u26.OLoggerUF297;
import OLServices.measurement.OMConductivity;
import OLServices.measurement.dissolvedoxygen.OMDissolvedOxygen_Concentration;
import OLServices.measurement.dissolvedoxygen.OMDissolvedOxygen_Saturation;
import OLServices.measurement.pressure.OMPressure_HWS;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Processor plug-in; the time, temperature and DO arrays are filled before the dialog is shown, so
 * they can be read through the getters while it is open.
 */
public class OProcessorDissolvedOxygen
    extends OProcessor {

    /**
     * Shared, class-wide bundle that supplies every user-visible string and every settings line
     * written into the new channels' custom info.
     */
    protected static ResourceBundle processorsBundle =
        ResourceBundle.getBundle("Processors/Processors");
    /**
     * New channels created by process; they are kept in fields but rebuilt on each run that
     * requests them.
     */
    private OChannel adjustedDoChannel;
    private OChannel percentSatChannel;

    /**
     * Data set of the last plot dialog passed to process; later steps add new channels to it and
     * trackUsage reads it for the serial number.
     */
    private ODataSet dataSet;
    
    /**
     * Offsets in milliseconds from the DO channel's first sample, one per DO sample; both
     * interpolation routines divide them by 1000 to work in seconds.
     */
    private double[] timeArray;
    /**
     * Copy of the last enabled, non-filter channel with type identifier 1 found in the data set;
     * indexed in step with the DO array.
     */
    private double[] temperatureData;
    /**
     * Raw DO concentrations copied from the source channel; field calibration overwrites these
     * values in place.
     */
    private double[] dissolvedOxygenData;
    /**
     * Salinity per DO sample, in the same units as the logger's salinity limits; -888.88 marks
     * samples out of range, and 0.0 is used when no salinity adjustment is chosen.
     */
    private double[] salinityData;
    /**
     * Temperature from the compensation file, interpolated onto the DO time base; only filled when
     * the conductivity channel has type identifier 37.
     */
    private double[] conductivityTemperatureData;
    /**
     * Pressure per DO sample in atmospheres after elevation correction; 1.0 when no barometric
     * adjustment is chosen, -888.88 where out of range.
     */
    private double[] pressureData;
    /**
     * Salinity-adjusted DO concentration; may be replaced by a shorter copy when the output range
     * is restricted.
     */
    private double[] adjustedDoData;
    /**
     * Percent saturation per sample; like the adjusted array it may be trimmed to a sub-range
     * before becoming a channel.
     */
    private double[] percentSatData;


    /**
     * Four codes for which calibration points are chosen: none, start only, end only, or both.
     */
    public static final int CALIBRATION_NONE_SELECTED = 0;
    public static final int CALIBRATION_START_CAL_POINT = 1;
    public static final int CALIBRATION_END_CAL_POINT = 2;
    public static final int CALIBRATION_TWO_CAL_POINTS = 3;

    /**
     * Copied into m_bVersion by both constructors and inserted into the description text.
     */
    public static String PROC_VERSION = "1.8";
    /**
     * Copied into m_strMinHOBOwareVersion by both constructors.
     */
    public static String MIN_HOBOWARE_VERSION = "3.7.20";
    
    /** Lookup key within the processors resource bundle. */
    public final static String QUERY_NAME = "doc";




    /**
     * No-argument form; sets the version fields and flags sub-second interval support, as the
     * frame-taking form does.
     */
    public OProcessorDissolvedOxygen() {
        this.m_bVersion = OProcessorDissolvedOxygen.PROC_VERSION;
        this.m_strMinHOBOwareVersion = OProcessorDissolvedOxygen.MIN_HOBOWARE_VERSION;
        this.m_bSubSecondSupport = true;
    }

    /**
     * Same settings as the no-argument form, after the superclass has been given the parent frame.
     */
    public OProcessorDissolvedOxygen(AppleseedFrame afParent) {
        super(afParent);
        this.m_bVersion = OProcessorDissolvedOxygen.PROC_VERSION;
        this.m_strMinHOBOwareVersion = OProcessorDissolvedOxygen.MIN_HOBOWARE_VERSION;
        this.m_bSubSecondSupport = true;
    }



    /**
     * Registers the two required input channel types and sets both descriptions from the bundle
     * entry named by QUERY_NAME.
     */
    @Override
    public void initObject(AppleseedFrame afParent, boolean bLog) {
        super.initObject(afParent, bLog);

        // A NullPointerException anywhere in this block is caught and ignored, so the descriptions
        // below are still set; any dependencies added before the failing call stay in place.
        try {
            // make dependencies on Temp and DO channels
            getChannelDepList().add(new Integer(1));
            // The three dependency lists are parallel: entry k of each describes the same channel
            // type, so every add here must be matched in the other two lists, in the same order.
            getChannelDepList().add(new Integer(48));

            // isProcessorUsable reads these flags: true means a matching channel only counts when
            // it is enabled.
            getChannelDepMustBeEnabled().add(new Boolean(true));
            getChannelDepMustBeEnabled().add(new Boolean(true));

            // Both dependencies are marked required, one flag per channel type added above.
            getChannelDepRequired().add(new Boolean(true));
            getChannelDepRequired().add(new Boolean(true));

            this.getAppleseedFrame().getOnsetSystem().writeLoggingMessage("Dep: Temperature");
            this.getAppleseedFrame().getOnsetSystem().writeLoggingMessage("Dep: Dissolved Oxygen");

        }
        catch(NullPointerException e_npe) {
        }


        // Short and long description are the same bundle text.
        this.m_strShortDesc = processorsBundle.getString(OProcessorDissolvedOxygen.QUERY_NAME);
        this.m_strLongDesc = processorsBundle.getString(OProcessorDissolvedOxygen.QUERY_NAME);

    }



    /**
     * Gives the superclass the bundle key for this processor.
     */
    protected String getQUERY_NAME() {
        return OProcessorDissolvedOxygen.QUERY_NAME;
    }




    /**
     * Fills the version string into the bundle's description pattern, e.g. a pattern "DO {0}"
     * yields "DO " followed by m_bVersion.
     */
    public String getDescription() {
        String strDesc =
          MessageFormat.format(processorsBundle.getString("doc.description"), this.m_bVersion);
        return strDesc;
    }





    /**
     * Loads the bundled image relative to this class and scales it to 48 by 48 pixels with smooth
     * scaling.
     */
    public ImageIcon getIcon() {
        URL urlTemp = OProcessorDissolvedOxygen.class.getResource("images/DissolvedOxygen.png");
        Image iTemp =
            Toolkit.getDefaultToolkit().getImage(urlTemp).getScaledInstance(48,
                                                                            48,
                                                                            Image.SCALE_SMOOTH);

        ImageIcon icon = new ImageIcon(iTemp);
        return icon;
    }




    /**
     * Nothing to apply here; all choices are read straight from the dialog inside process.
     */
    public void applyUserSelections() {
    }





    /**
     * Returns false: no preset data is loaded into the dialog.
     */
    public boolean loadDialogPreSetData(ODialog daDialog, int iChannelUnitSelection) {
        return false;
    }





    /**
     * Runs the whole processing chain and returns whether the user confirmed the dialog; returns
     * false early when a calibration point or compensation input cannot be used, and throws when
     * the plot dialog has no data set.
     */
    public boolean process(OPlotDialog pdParent, String strQueryShortName) {

        OChannel chDO = null;
        OChannel chCond = null;
        OChannel chPress = null;
        
        // Stored in the field so trackUsage and getDataSet see the same data set.
        dataSet = pdParent.getDataSet();
        
        
        // Logged before the exception is thrown so the cause is recorded even if the caller
        // swallows it.
        if (dataSet == null) {
            this.getAppleseedFrame().getOnsetSystem().writeLoggingMessage("OProcessorDissolvedOxygen.process - no dataset available");
            throw new NullPointerException("OProcessorDissolvedOxygen.process - no dataset available");
        }

        // data channels of the dataset
        ArrayList alDataChannelList = dataSet.getChannels();

        // loop thru Appleseed channels in the doc
        for (int iCount = 0; iCount < alDataChannelList.size(); iCount++) {

            // Raw list, so each element is cast; every channel is checked and a later match
            // replaces an earlier one.
            OChannel channel = (OChannel) alDataChannelList.get(iCount);

            // check for enabled temperature channel
            if (channel.getChannelTypeIdentifier() == 1 
            		&& channel.isEnabled() 
            		&& !channel.isFilter()) {

                // Copies exactly getDataSampleCount values, so the backing array may be longer
                // than the sample count.
                double[] dTemp = channel.getSensorData().getDataArray();
                temperatureData = new double[channel.getDataSampleCount()];
                System.arraycopy(dTemp, 0, temperatureData, 0, channel.getDataSampleCount());
            }
        }

        // look for the dissolved oxygen channel
        for (int iCount = 0; iCount < alDataChannelList.size(); iCount++) {
            OChannel channel = (OChannel) alDataChannelList.get(iCount);
            
            // Unlike the temperature search, the DO channel must also be real, so derived DO
            // channels already in the data set are skipped; the last match is kept in chDO.
            if (channel.getChannelTypeIdentifier() == 48 
                && channel.isEnabled() 
                && channel.isReal()
                && !channel.isFilter()) {
                chDO = channel;
                
                double[] dOxy = channel.getSensorData().getDataArray();
                
                // A null sample array leaves dissolvedOxygenData null, which the later length
                // lookups depend on.
                if(dOxy != null) {
                    dissolvedOxygenData = new double[channel.getDataSampleCount()];
                    System.arraycopy(dOxy, 0, dissolvedOxygenData, 0, channel.getDataSampleCount());
                }
                else {
                    dissolvedOxygenData = null;
                }
            }
        }

        // create time array
        // interval for pressure, conductivity may differ
        // returned interval is in seconds
        timeArray = new double[chDO.getDataSampleCount()];
        {
            // One entry per DO sample spaced by the logging interval, which is in seconds; e.g. an
            // interval of 15 gives 0, 15000, 30000 ms.
            for (int i = 0; i < chDO.getDataSampleCount(); i++) {
                timeArray[i] = i * 1000.0 * chDO.getLoggingInterval();
            }
        }

        // The dialog is created and shown by showDisplay; all its choices are read right after it
        // returns.
        DissolvedOxygenDialog doDialog =
            (DissolvedOxygenDialog) showDisplay(this.getAppleseedFrame(), pdParent, strQueryShortName);

        // keep an arrayList of strings for user information to be stored in the custom info area
        ArrayList currentSettings = new ArrayList();
        // Two settings lists because each output channel gets its own custom info; they receive
        // identical lines until the range and notes sections, where each records its own cut.
        ArrayList percentSatSettings = new ArrayList();
        
        // add a heading
        currentSettings.add( processorsBundle.getString("doc.parameters"));
        percentSatSettings.add( processorsBundle.getString("doc.parameters"));
        

        // Everything below runs only when the user confirmed; otherwise the method goes straight
        // to cleanup and returns false.
        if (doDialog.m_bOKClicked) {

            // Records which options were chosen before any processing starts.
            trackUsage(doDialog, chDO);

            // The logger of the source DO channel is reused for both new channels and its hash
            // code gives them their identifier string.
            OLogger oLogger = chDO.getOLogger();

            // Cloned so the start time shifting further down never changes the source channel's
            // own calendar.
            Calendar doFirstSampleTime = (Calendar) chDO.getFirstSampleTime().clone();
            // Cloned list, shared by both new channels.
            ArrayList alIntervals = (ArrayList) chDO.getIntervals().clone();

            // Date format in the DO start time's zone, used only for the logging line that
            // follows.
            SimpleDateFormat logFormat = OSwingUtilities.getDateFormat(2);
            logFormat.setTimeZone(doFirstSampleTime.getTimeZone());
            // The message text names the conductivity channel but logs the DO channel's first
            // sample time.
            this.getAppleseedFrame().getOnsetSystem().writeLoggingMessage("Conductivity chan starts at: " + ULGHelp.formatSpecial(logFormat,doFirstSampleTime.getTime()));

            // if no field calibrations are used these are the default values - the entire input series is used
            int iStartCalTimeIndex = 0;
            // Defaults cover the whole series: without field calibration the correction spans
            // index 0 to the last index.
            int iEndCalTimeIndex = dissolvedOxygenData.length - 1;
            
            // index ranges of the compensation files, used for calculating intersections later
            
            int salinityStartIndex = 0;
            // Salinity file overlap bounds; they stay at the full length unless the overlap-only
            // mode is chosen.
            int salinityEndIndex = dissolvedOxygenData.length-1;
            
            // Pressure file overlap bounds, handled the same way as the salinity bounds.
            int pressureStartIndex =0;
            int pressureEndIndex = dissolvedOxygenData.length-1;
            
            // Fractions by which the raw reading exceeds the reference at each calibration point;
            // 0.0 means no correction.
            double dStartCalCorrectionFactor = 0.0;
            double dEndCalCorrectionFactor = 0.0;

            
            // When true, the output channels are later cut to the span between the chosen
            // calibration points.
            boolean calRangeOnly = doDialog.calSelectedRangeOnly();
            
            // Atmospheres subtracted from every pressure when an elevation is entered; stays 0.0
            // otherwise.
            double pressureHeightAdjustment=0.0;
            
            // Same length as the DO series, so every later loop can index the arrays in step.
            salinityData = new double[dissolvedOxygenData.length];

           // Salinity comes from one of three sources: a single entered value, a compensation
           // channel, or zero when the adjustment is off.
           if( doDialog.getAdjustForSalinity() ) {

                if ( doDialog.useSingleSalinityValue() ) {

                    // The entered value is used as salinity as is, without conversion or range
                    // check.
                    double singleSalinityValue = doDialog.getSalinityValue();

                    for( int i=0; i< salinityData.length; i++) {
                        salinityData[i] = singleSalinityValue;
                    }

                } else {

                    // Overlap-only mode narrows the salinity index range to the part the dialog
                    // reports as covered by the file; the range is used later to cut the outputs.
                    if( doDialog.getSalinityFileOverlapMode() == DissolvedOxygenDialog.OverlapMode.OverlapOnly ) {
                        salinityStartIndex=doDialog.getSalinityFileStartIndex();
                        salinityEndIndex=doDialog.getSalinityFileEndIndex();
                    }

                    // The compensation channel holds conductivity, not salinity; it is
                    // interpolated first and converted to salinity in place below.
                    chCond = doDialog.getSalinityChannel();
                    OChannel chSalinityCompTemp = doDialog.getConductivityTemperatureChannel();


                    long lDOFileLoggerStartTimeInMilliseconds = chDO.getFirstSampleTime().getTimeInMillis();
                    // Fills salinityData with conductivity values read at the DO timestamps, using
                    // the DO first sample time as the common zero.
                    interpolateChannel(chCond, lDOFileLoggerStartTimeInMilliseconds, timeArray, salinityData);


                    // Type identifier 37, marked absolute here, needs a matching temperature
                    // series because its salinity conversion uses the per-sample temperature.
                    if ( chCond.getChannelTypeIdentifier() == 37 ) { // absolute
                        if (chSalinityCompTemp == null) {
                            // Processing stops with false when the dialog provided no temperature
                            // channel for an absolute conductivity file.
                            JOptionPane.showMessageDialog(null, processorsBundle.getString("no.temperature.channel.found.for.conductivity.channel.compensation"));
                            return false;
                        }
                        // need to get Salinity data
                        conductivityTemperatureData = new double[salinityData.length];
                        // Aligned with the same time base as the conductivity values, so index i
                        // of both arrays refers to the same DO sample.
                        interpolateChannel(chSalinityCompTemp, lDOFileLoggerStartTimeInMilliseconds, timeArray, conductivityTemperatureData);
                    }

                    // what type of conductivity do we have and convert it to salinity if conductivity
                    if ( chCond.getChannelTypeIdentifier() == 38 ) { // inductive
                        // Unit index 0 is passed through; any other index is multiplied by 1000
                        // first, e.g. 45.2 becomes 45200. Inductive readings are converted with a
                        // fixed 25.0 temperature.
                        if ( chCond.getUnitIndex() == 0) {
                            for (int i=0; i< salinityData.length; i++)
                                salinityData[i] = OMConductivity.calculateSalinity(salinityData[i],25.0);
                        } else {
                            // convert to microsiemens;
                            for (int i=0; i< salinityData.length; i++)
                                salinityData[i] = OMConductivity.calculateSalinity(salinityData[i] * 1000.0,25.0);
                        }
                    } else if ( chCond.getChannelTypeIdentifier() == 37 ) { // absolute
                        // Absolute readings use the interpolated compensation temperature of the
                        // same sample, with the same times-1000 scaling for unit indexes other
                        // than 0.
                        if ( chCond.getUnitIndex() == 0) {
                            for (int i=0; i< salinityData.length; i++)
                                salinityData[i] = OMConductivity.calculateSalinity(salinityData[i],conductivityTemperatureData[i]);
                        } else {
                            // convert to microsiemens;
                            for (int i=0; i< salinityData.length; i++)
                                salinityData[i] = OMConductivity.calculateSalinity(salinityData[i]*1000 ,conductivityTemperatureData[i]);

                        }
                    }



                    // Limits come from the logger class for the parts-per-thousand unit;
                    // salinities outside them are marked missing rather than clamped.
                    double dSalinityMax = OLoggerUF297.getSalinityMaximumFor(processorsBundle.getString("parts.per.thousand"));
                    double dSalinityMin = OLoggerUF297.getSalinityMinimumFor(processorsBundle.getString("parts.per.thousand"));
                    for (int i=0; i< salinityData.length; i++) {
                        if (salinityData[i] > (dSalinityMax) || salinityData[i] < (dSalinityMin)) {
                            // -888.88 is the marker isMissingValue recognises, so later loops skip
                            // these samples.
                            salinityData[i] = -888.88;
                        }
                    }

                }
            } else {
                // value isn't used, just make it zero
                for( int i=0; i< salinityData.length; i++) {
                    // Zero salinity keeps the later salinity correction factor neutral without any
                    // special branch.
                    salinityData[i] = 0.0;
                }
            }


            // Pressure is filled from a single value, from an interpolated pressure channel, or
            // set to 1.0 atm when the adjustment is off.
            pressureData = new double[dissolvedOxygenData.length];
            if( doDialog.getAdjustForBarometricPressure() ) {

                // Selects which unit-index table convertPressureToAtm uses.
                boolean isHWS = false;

                if(doDialog.useElevationCorrection()){
                    // Computed once from the entered elevation and subtracted from every pressure,
                    // single value or file.
                    pressureHeightAdjustment = OMDissolvedOxygen_Concentration.calculateBarometricHeightAdjustment(doDialog.getElevationValue());
                }

                if (doDialog.useSingleBarometricValue()) {

                    // single barometric values are always in ATM and do not need converted
                    double singleBaroValue = doDialog.getBarometricPressureValue() - pressureHeightAdjustment;

                    for( int i = 0; i < pressureData.length; i++) {
                        pressureData[i] = singleBaroValue;
                    }

                } else {

                    // Overlap-only mode narrows the pressure index range to the part the dialog
                    // reports as covered by the file; only the percent saturation output uses it.
                    if(doDialog.getPressureFileOverlapMode() == DissolvedOxygenDialog.OverlapMode.OverlapOnly){
                        pressureStartIndex = doDialog.getPressureFileStartIndex();
                        pressureEndIndex = doDialog.getPressureFileEndIndex();
                    }

                    // Kept in chPress so it can be added to the data set at the end.
                    chPress = doDialog.getBarometricChannel();

                    // HWS pressure channels order their units differently
                    if(chPress.getMeasurementObj() instanceof OMPressure_HWS){
                            // The HWS measurement type numbers its units in a different order, so
                            // convertPressureToAtm must know which table applies.
                            isHWS = true;
                    }

                    // Readings stay in the channel's own unit here and are converted in the next
                    // loop.
                    interpolatePressureChannel(chPress, chDO.getFirstSampleTime().getTimeInMillis(), timeArray, pressureData);

                    for( int i=0; i<pressureData.length; i++) {
                        // Converts to atmospheres and subtracts the elevation adjustment, e.g.
                        // 101.325 kPa with a 0.05 adjustment gives 0.95 atm.
                        pressureData[i] = convertPressureToAtm(pressureData[i], chPress.getUnitIndex(), isHWS, pressureHeightAdjustment);
                    }
                    // Make sure the pressures are within the range specified by the logger class
                    double dPressMax = OLoggerUF297.getPressureMaximumFor(processorsBundle.getString("atmospheres.short"));
                    // Range check happens after conversion, so the limits are requested for the
                    // atmospheres unit.
                    double dPressMin = OLoggerUF297.getPressureMinimumFor(processorsBundle.getString("atmospheres.short"));
                    for( int i=0; i<pressureData.length; i++) {
                        if (pressureData[i] > (dPressMax) || pressureData[i] < (dPressMin)) {
                            // Out-of-range pressures become missing, which later yields a missing
                            // percent saturation for that sample.
                            pressureData[i] = -888.88;
                        }
                    }


                }
            } else {
                // set to 1 ATM
                for( int i=0; i<pressureData.length; i++) {
                    // One atmosphere as the neutral pressure for the saturation formula.
                    pressureData[i] = 1.0;
                }
            }


            // Field calibration computes a correction fraction at each chosen point, spreads them
            // over all samples and scales the raw DO data before the salinity and saturation
            // steps.
            if( doDialog.getPerformFieldCalibration() ){

                // Calibration times are formatted in the logger's launch time zone for the
                // settings text.
                final TimeZone timeZone = chDO.getLoggerParameters().getLaunchTime().getTimeZone();
                final SimpleDateFormat localFormat = OSwingUtilities.getDateFormat(2);
                localFormat.setTimeZone(timeZone);

                currentSettings.add( processorsBundle.getString("performing.field.calibration"));
                percentSatSettings.add( processorsBundle.getString("performing.field.calibration"));
                
                // One correction fraction per sample; each raw value is later multiplied by one
                // minus its fraction.
                double[] correctionFactor = new double[dissolvedOxygenData.length];

                if( doDialog.isStartCalibrationSelected() ){
                    // An index of -1 means no usable start point, and the start point is then
                    // ignored.
                    if( doDialog.getStartingReferenceTimeIndex() != -1 ){
                        iStartCalTimeIndex = doDialog.getStartingReferenceTimeIndex();

                        double doStartRawConcentration = dissolvedOxygenData[iStartCalTimeIndex];
                        double doStartDORefTemperature = temperatureData[iStartCalTimeIndex];

                        // A missing DO or temperature value at the chosen point stops processing
                        // with false, since no reference could be computed there.
                        if( isMissingValue(doStartRawConcentration) || isMissingValue(doStartDORefTemperature) ){
                            JOptionPane.showMessageDialog(null, processorsBundle.getString("selected.starting.calibration.point.has.missing.data"));
                            return false;

                        } else {
                            
                            // The same calibration lines are written to both settings lists.
                            currentSettings.add( processorsBundle.getString("using.start.cal.point") );
                            currentSettings.add( processorsBundle.getString("start.time1") +" "+ ULGHelp.formatSpecial(localFormat, new Date(doDialog.getStartCalTime())) );
                            currentSettings.add( processorsBundle.getString("start.do.conc1") +" "+ String.format("%.2f", doStartRawConcentration ) );
                            currentSettings.add( processorsBundle.getString("start.temperature.c1") +" "+ String.format("%.2f", doStartDORefTemperature ) );
                            
                            percentSatSettings.add( processorsBundle.getString("using.start.cal.point") );
                            percentSatSettings.add( processorsBundle.getString("start.time1") +" "+ ULGHelp.formatSpecial(localFormat, new Date(doDialog.getStartCalTime())) );
                            percentSatSettings.add( processorsBundle.getString("start.do.conc1") +" "+ String.format("%.2f", doStartRawConcentration ) );
                            percentSatSettings.add( processorsBundle.getString("start.temperature.c1") +" "+ String.format("%.2f", doStartDORefTemperature ) );
                            
                            double doStartDOReferenceConcentration;

                            // Meter or titration mode compares the salinity-scaled raw reading
                            // with the entered value; the other mode compares the raw reading with
                            // the computed 100 % saturation concentration.
                            if( doDialog.getUseDOMeterOrTitration() ){
                                // the calculation based on the meter readings is the same as water saturated air,
                                // it is just calculated 100% sat value is based on the enter value rather than the air saturation formula.
                                // this allows us to report all the values in the same format
                                double salinityAtCal = salinityData[iStartCalTimeIndex];
                                double meterValue = doDialog.getStartingMeterOrTitrationValue();

                                double dSalinityScalingFactorAtCal = OMDissolvedOxygen_Concentration.calculateSalinityCorrectionFactor(salinityAtCal, doStartDORefTemperature);
                                // Scales the raw reading by the salinity factor at the calibration
                                // sample, so the meter value is compared with a salinity-adjusted
                                // concentration.
                                doStartDOReferenceConcentration = doStartRawConcentration * dSalinityScalingFactorAtCal;
                                // following formula should not have salinity correction, salinity is already taken care of above
                                if(doStartDOReferenceConcentration < 0.000001){
                                    // Values below 0.000001 are treated as zero and stop
                                    // processing with false, since the next formula divides by
                                    // this value.
                                    JOptionPane.showMessageDialog(null, processorsBundle.getString("selected.starting.cal.is.zero") );
                                    return false;
                                } else { // we don't divide by zero
                                    // Fraction = (scaled raw - meter) / scaled raw; e.g. scaled
                                    // raw 8.0 and meter 7.6 give 0.05, so that sample later
                                    // becomes 8.0 x 0.95 = 7.6 before salinity scaling.
                                    dStartCalCorrectionFactor = (doStartDOReferenceConcentration - meterValue)/doStartDOReferenceConcentration;
                                    
                                    // add info so we can see it in the custom info field
                                    currentSettings.add( processorsBundle.getString("start.salinity.ppt1") +" "+ String.format("%.2f", salinityAtCal ) );
                                    currentSettings.add( processorsBundle.getString("start.meter.titration.value1") +" "+ String.format("%.2f", meterValue ) );
                                    currentSettings.add( processorsBundle.getString("start.salinity.correction1") +" "+ String.format("%.4f", dSalinityScalingFactorAtCal) );
                                    
                                    percentSatSettings.add( processorsBundle.getString("start.salinity.ppt1") +" "+ String.format("%.2f", salinityAtCal ) );
                                    percentSatSettings.add( processorsBundle.getString("start.meter.titration.value1") +" "+ String.format("%.2f", meterValue ) );
                                    percentSatSettings.add( processorsBundle.getString("start.salinity.correction1") +" "+ String.format("%.4f", dSalinityScalingFactorAtCal) );
                                }
                            } else {
                                double doStartPressureAtm;

                                // Pressure for the reference comes either from the calibration
                                // section of the dialog or from the pressure array at the
                                // calibration sample.
                                if(doDialog.useStartPressureFromFieldCalSection()){
                                    doStartPressureAtm = doDialog.getStartPressureCalibrationAtm();
                                } else {
                                    doStartPressureAtm = pressureData[iStartCalTimeIndex];
                                }
                                
                                // Scaling factor 1.0 leaves salinity out of the reference,
                                // matching air-saturated calibration conditions.
                                doStartDOReferenceConcentration = OMDissolvedOxygen_Concentration.calculateDO100PercentSaturation(doStartDORefTemperature, doStartPressureAtm, 1.0);
                                
                                // Guards the division by the raw reading in the next formula.
                                if(doStartRawConcentration < 0.000001){ // we were about to divide by zero
                                    JOptionPane.showMessageDialog(null, processorsBundle.getString("selected.starting.cal.is.zero"));
                                    return false;
                                } else {
                                    // Fraction = (raw - reference) / raw; e.g. raw 9.0 and
                                    // reference 8.6 give about 0.0444, pulling later values down
                                    // by about 4.4 %.
                                    dStartCalCorrectionFactor = (doStartRawConcentration - doStartDOReferenceConcentration) / doStartRawConcentration;
                                    
                                    // add info so we can see it in the custom info field
                                    currentSettings.add( processorsBundle.getString("start.pressure.atm1") +" "+ String.format("%.5f", doStartPressureAtm + pressureHeightAdjustment) );
                                    // The first pressure line adds pressureHeightAdjustment back
                                    // onto the value used, and this line shows the value used.
                                    currentSettings.add( processorsBundle.getString("start.pressure.with.elev.corr1") +" "+ String.format("%.5f", doStartPressureAtm) );
                                    currentSettings.add( processorsBundle.getString("start.do.100.percent.sat1") +" "+ String.format("%.2f", doStartDOReferenceConcentration) );
                                    
                                    percentSatSettings.add( processorsBundle.getString("start.pressure.atm1") +" "+ String.format("%.5f", doStartPressureAtm + pressureHeightAdjustment) );
                                    percentSatSettings.add( processorsBundle.getString("start.pressure.with.elev.corr1") +" "+ String.format("%.5f", doStartPressureAtm) );
                                    percentSatSettings.add( processorsBundle.getString("start.do.100.percent.sat1") +" "+ String.format("%.2f", doStartDOReferenceConcentration) );
                                }
                            }
                        }
                    }
                }

                if( doDialog.isEndCalibrationSelected() ){
                    if( doDialog.getEndingReferenceTimeIndex() != -1 ){
                        // End point is handled like the start point, using the same two
                        // calibration modes and the same zero guards.
                        iEndCalTimeIndex = doDialog.getEndingReferenceTimeIndex();

                        double doEndRawConcentration = dissolvedOxygenData[iEndCalTimeIndex];
                        double doEndDORefTemperature = temperatureData[iEndCalTimeIndex];

                        // A missing DO or temperature value at the end point stops processing with
                        // false.
                        if( isMissingValue(doEndRawConcentration) || isMissingValue(doEndDORefTemperature) ){
                            JOptionPane.showMessageDialog(null, processorsBundle.getString("selected.ending.calibration.point.has.missing.data"));
                            return false;

                        } else {
                            
                            // Same end-point lines go to both settings lists.
                            currentSettings.add( processorsBundle.getString("using.end.cal.point") );
                            currentSettings.add( processorsBundle.getString("end.time1") +" "+ ULGHelp.formatSpecial(localFormat, new Date(doDialog.getEndCalTime())) );
                            currentSettings.add( processorsBundle.getString("end.do.conc1") +" "+ String.format("%.2f", doEndRawConcentration ) );
                            currentSettings.add( processorsBundle.getString("end.temperature.c1")+" "+ String.format("%.2f", doEndDORefTemperature ) );
                            
                            percentSatSettings.add( processorsBundle.getString("using.end.cal.point") );
                            percentSatSettings.add( processorsBundle.getString("end.time1") +" "+ ULGHelp.formatSpecial(localFormat, new Date(doDialog.getEndCalTime())) );
                            percentSatSettings.add( processorsBundle.getString("end.do.conc1") +" "+ String.format("%.2f", doEndRawConcentration ) );
                            percentSatSettings.add( processorsBundle.getString("end.temperature.c1")+" "+ String.format("%.2f", doEndDORefTemperature ) );

                            
                            double dEndDOConcAtCalPoint;

                            if( doDialog.getUseDOMeterOrTitration() ){
                                // the calculation based on the meter readings is the same as water saturated air,
                                // it is just that the calculated 100% sat value is based on the enter value rather than the air saturation formula.
                                // this allows us to report all the values in the same format

                                double salinityAtEndCal = salinityData[iEndCalTimeIndex];
                                double endMeterValue = doDialog.getEndingMeterOrTitrationValue();

                                double dSalinityScalingFactorAtEndCal = OMDissolvedOxygen_Concentration.calculateSalinityCorrectionFactor(salinityAtEndCal, doEndDORefTemperature);
                                // Raw end reading scaled by the salinity factor at that sample,
                                // before comparison with the meter value.
                                dEndDOConcAtCalPoint = doEndRawConcentration * dSalinityScalingFactorAtEndCal;
                                // following formula should not have salinity correction, salinity is already taken care of above
                                if( dEndDOConcAtCalPoint < 0.000001 ){ // we were about to divide by zero
                                    // Below 0.000001 the scaled end reading counts as zero and
                                    // processing stops with false.
                                    JOptionPane.showMessageDialog(null, processorsBundle.getString("selected.ending.cal.is.zero"));
                                    return false;
                                } else {
                                    // Same formula as the start point; e.g. scaled raw 7.5 and
                                    // meter 7.2 give 0.04.
                                    dEndCalCorrectionFactor = (dEndDOConcAtCalPoint - endMeterValue) / dEndDOConcAtCalPoint;
                                    
                                    // add info so we can see it in the custom info field
                                    currentSettings.add( processorsBundle.getString("end.salinity.ppt1") +" "+ String.format("%.2f", salinityAtEndCal ) );
                                    currentSettings.add( processorsBundle.getString("end.meter.titration.value1") +" "+ String.format("%.2f", endMeterValue ) );
                                    currentSettings.add( processorsBundle.getString("end.salinity.correction1") +" "+ String.format("%.4f", dSalinityScalingFactorAtEndCal) );
                                    
                                    percentSatSettings.add( processorsBundle.getString("end.salinity.ppt1") +" "+ String.format("%.2f", salinityAtEndCal ) );
                                    percentSatSettings.add( processorsBundle.getString("end.meter.titration.value1") +" "+ String.format("%.2f", endMeterValue ) );
                                    percentSatSettings.add( processorsBundle.getString("end.salinity.correction1") +" "+ String.format("%.4f", dSalinityScalingFactorAtEndCal) );
                                }
                            } else{
                                double doEndPressureAtm;

                                // Pressure for the end reference comes from the calibration
                                // section or from the pressure array at the end sample.
                                if( doDialog.useEndPressureFromFieldCalSection() ){
                                    doEndPressureAtm = doDialog.getEndPressureCalibrationAtm();
                                } else {
                                    doEndPressureAtm = pressureData[iEndCalTimeIndex];
                                }
                                
                                // Reference 100 % saturation concentration at the end point, again
                                // with salinity factor 1.0.
                                dEndDOConcAtCalPoint = OMDissolvedOxygen_Concentration.calculateDO100PercentSaturation(doEndDORefTemperature, doEndPressureAtm, 1.0);
                                

                                // Guards the division by the raw end reading.
                                if( doEndRawConcentration < 0.000001 )
                                {
                                    // we were about to divide by zero
                                    JOptionPane.showMessageDialog(null, processorsBundle.getString("selected.ending.cal.is.zero"));
                                    return false;

                                } else {
                                    // Fraction = (raw - reference) / raw at the end point.
                                    dEndCalCorrectionFactor = (doEndRawConcentration - dEndDOConcAtCalPoint) / doEndRawConcentration;

                                    // add info so we can see it in the custom info field
                                    currentSettings.add( processorsBundle.getString("end.pressure.atm1") +" "+ String.format("%.5f", doEndPressureAtm + pressureHeightAdjustment) );
                                    currentSettings.add( processorsBundle.getString("end.pressure.with.elev.corr1") +" "+String.format("%.5f", doEndPressureAtm) );
                                    currentSettings.add( processorsBundle.getString("end.do.100.percent.sat1") +" "+ String.format("%.2f", dEndDOConcAtCalPoint) );
                                    
                                    
                                    percentSatSettings.add( processorsBundle.getString("end.pressure.atm1") +" "+ String.format("%.5f", doEndPressureAtm + pressureHeightAdjustment) );
                                    percentSatSettings.add( processorsBundle.getString("end.pressure.with.elev.corr1") +" "+String.format("%.5f", doEndPressureAtm) );
                                    percentSatSettings.add( processorsBundle.getString("end.do.100.percent.sat1") +" "+ String.format("%.2f", dEndDOConcAtCalPoint) );

                                }
                            }
                        }
                    }
                }

                // Both points set: the fraction is held at the start value before the start point,
                // ramps linearly between the points, and is held at the end value after.
                if(doDialog.isStartCalibrationSelected() && doDialog.getStartingReferenceTimeIndex() != -1) {
                    if( doDialog.isEndCalibrationSelected() && doDialog.getEndingReferenceTimeIndex() != -1) {
                        // E.g. start index 10 with 0.02 and end index 110 with 0.06 give a slope
                        // of 0.0004 per sample, so index 60 gets 0.04.
                        double lineSlope = (dEndCalCorrectionFactor - dStartCalCorrectionFactor) / (iEndCalTimeIndex-iStartCalTimeIndex);

                        for(int i=0; i<iStartCalTimeIndex; i++ ) {
                            correctionFactor[i] = dStartCalCorrectionFactor;
                        }
                        
                        // Covers both points inclusively, so the start sample gets exactly the
                        // start fraction and the end sample the end fraction.
                        for(int i=iStartCalTimeIndex; i<=iEndCalTimeIndex; i++ ) {
                            correctionFactor[i] = dStartCalCorrectionFactor + (lineSlope * (i-iStartCalTimeIndex));
                        }
                        
                        // Samples after the end point keep the end fraction.
                        for(int i=iEndCalTimeIndex+1; i<dissolvedOxygenData.length; i++ ) {
                            correctionFactor[i] = dEndCalCorrectionFactor;
                        }

                    } else { // use only the start calibration
                        // use single cal point
                        for(int i=0; i<dissolvedOxygenData.length; i++) {
                            // Start point only: the same fraction applies to every sample.
                            correctionFactor[i] = dStartCalCorrectionFactor;
                        }
                    }

                } else if( doDialog.isEndCalibrationSelected() && doDialog.getEndingReferenceTimeIndex() != -1) {
                    // apply 0 at start cal
                    double correctionStartValue = 0.0;
                    // End point only: the ramp starts at zero on the first sample and reaches the
                    // end fraction at the end point.
                    double correctionEndValue = dEndCalCorrectionFactor;

                    // E.g. end index 100 with 0.05 gives 0.0005 per sample; the ramp keeps rising
                    // after the end point, so index 150 gets 0.075.
                    double lineSlope = correctionEndValue / iEndCalTimeIndex;

                    for(int i=0; i< dissolvedOxygenData.length; i++) {
                        correctionFactor[i] = correctionStartValue + ( lineSlope * i );
                    }
                } else {
                    // Calibration was requested but neither point has a valid index, so processing
                    // stops with false.
                    JOptionPane.showMessageDialog(null, processorsBundle.getString("no.endpoints.selected.for.field.calibration"));
                    return false;
                }

                // apply the correction factors
                for( int i=0; i<dissolvedOxygenData.length; i++) {
                    // Missing raw values are left untouched so they stay recognisable as missing.
                    if(!isMissingValue(dissolvedOxygenData[i])){
                        // E.g. raw 8.0 with fraction 0.05 becomes 7.6; a negative fraction raises
                        // the value.
                        dissolvedOxygenData[i] = dissolvedOxygenData[i] * (1-correctionFactor[i]);
                    }
                }
            }

            // Settings text only; the numeric salinity work was done above.
            if(doDialog.isAdjustForSalinitySelected()){
                currentSettings.add(processorsBundle.getString("adjust.for.salinity.selected"));
                percentSatSettings.add(processorsBundle.getString("adjust.for.salinity.selected"));

                // Single value and compensation file are checked in turn, so neither line is
                // written when the dialog reports neither.
                if(doDialog.useSingleSalinityValue()){
                    currentSettings.add(processorsBundle.getString("salinity.value.ppt1") +" "+ String.format("%.2f", doDialog.getSalinityValue()) );
                    percentSatSettings.add(processorsBundle.getString("salinity.value.ppt1") +" "+ String.format("%.2f", doDialog.getSalinityValue()) );
                } else if(doDialog.useSalinityCompensationFile()){
                    currentSettings.add(processorsBundle.getString("salinity.datafile2") +" "+ doDialog.getSalinityFilePath());
                    percentSatSettings.add(processorsBundle.getString("salinity.datafile2") +" "+ doDialog.getSalinityFilePath());

                    if(doDialog.getSalinityFileOverlapMode() == DissolvedOxygenDialog.OverlapMode.OverlapOnly){
                        currentSettings.add(processorsBundle.getString("overlap.mode1") +" "+ processorsBundle.getString("option.1"));
                        percentSatSettings.add(processorsBundle.getString("overlap.mode1") +" "+ processorsBundle.getString("option.1"));

                    } else if(doDialog.getSalinityFileOverlapMode() == DissolvedOxygenDialog.OverlapMode.FullLength){
                        currentSettings.add(processorsBundle.getString("overlap.mode1") +" "+ processorsBundle.getString("option.2"));
                        percentSatSettings.add(processorsBundle.getString("overlap.mode1") +" "+ processorsBundle.getString("option.2"));
                    }

                }

            }

            // Settings text for the barometric choices, including the elevation when used.
            if(doDialog.isBarometricPressureSelected()){
                currentSettings.add(processorsBundle.getString("barometric.pressure.selected"));
                percentSatSettings.add(processorsBundle.getString("barometric.pressure.selected"));

                if(doDialog.useSingleBarometricValue()){
                    currentSettings.add(processorsBundle.getString("pressure.value.atm1") +" "+ String.format("%.5f", doDialog.getBarometricPressureValue()) );
                    percentSatSettings.add(processorsBundle.getString("pressure.value.atm1") +" "+ String.format("%.5f", doDialog.getBarometricPressureValue()) );
                } else if(doDialog.usePressureCompensationFile()){
                    currentSettings.add(processorsBundle.getString("pressure.datafile2") +" "+ doDialog.getPressureFilePath());
                    percentSatSettings.add(processorsBundle.getString("pressure.datafile2") +" "+ doDialog.getPressureFilePath());

                    if(doDialog.getPressureFileOverlapMode() == DissolvedOxygenDialog.OverlapMode.OverlapOnly){
                        currentSettings.add(processorsBundle.getString("overlap.mode1") +" "+ processorsBundle.getString("option.1"));
                        percentSatSettings.add(processorsBundle.getString("overlap.mode1")+" "+ processorsBundle.getString("option.1"));

                    } else if(doDialog.getPressureFileOverlapMode() == DissolvedOxygenDialog.OverlapMode.FullLength){
                        currentSettings.add(processorsBundle.getString("overlap.mode1") +" "+ processorsBundle.getString("option.2"));
                        percentSatSettings.add(processorsBundle.getString("overlap.mode1") +" "+ processorsBundle.getString("option.2"));

                    }
                }

                if(doDialog.useElevationCorrection()){
                    currentSettings.add(processorsBundle.getString("elevation.m1") +" "+String.format("%.2f", doDialog.getElevationValue()) );
                    percentSatSettings.add(processorsBundle.getString("elevation.m1") +" "+String.format("%.2f", doDialog.getElevationValue()) );
                }
            }
            
            
            // Adjusted concentration = calibrated raw DO x salinity factor for the sample's
            // salinity and temperature; any missing input gives -888.88.
            adjustedDoData = new double[dissolvedOxygenData.length];

            // compute adjusted oxygen data
            for(int i=0; i<dissolvedOxygenData.length; i++ ) {
                if(!isMissingValue(dissolvedOxygenData[i]) 
                        && !isMissingValue(temperatureData[i]) 
                        && !isMissingValue(salinityData[i])) {
                    double salinityAdjustment = OMDissolvedOxygen_Concentration.calculateSalinityCorrectionFactor(salinityData[i], temperatureData[i]);
                    adjustedDoData[i] = dissolvedOxygenData[i] * salinityAdjustment;
                } else {
                    adjustedDoData[i] = -888.88;
                }
            }



            // Percent saturation = adjusted DO / salinity-scaled 100 % saturation concentration x
            // 100.
            percentSatData = new double[adjustedDoData.length];

            // compute percent sat data
            for(int i=0; i<adjustedDoData.length; i++ ) {
                if(!isMissingValue(salinityData[i]) 
                    && !isMissingValue(temperatureData[i])
                    && !isMissingValue(adjustedDoData[i]) 
                    && !isMissingValue(pressureData[i])) {
                                        

                    // Same salinity factor as in the adjusted-DO loop, here passed into the
                    // saturation formula instead of applied to the reading.
                    double dSalinityScalingFactor = OMDissolvedOxygen_Concentration.calculateSalinityCorrectionFactor(salinityData[i], temperatureData[i]);
                    // Uses the sample's pressure in atmospheres, so a missing or out-of-range
                    // pressure has already excluded the sample above.
                    double doMaxConc = OMDissolvedOxygen_Concentration.calculateDO100PercentSaturation(temperatureData[i], pressureData[i], dSalinityScalingFactor);

                    // A near-zero saturation concentration would blow up the ratio, so the sample
                    // becomes missing instead.
                    if( doMaxConc < 0.000001 ){
                        percentSatData[i] = -888.88;
                    } else{
                        // negative percent saturation values are allowed
                        percentSatData[i] = (adjustedDoData[i] / doMaxConc) * 100.0d;
                    }
                }
                else {
                    percentSatData[i] = -888.88;
                }
            }


            // create the new channel for dissolved oxygen concentration if requested
            {
                // Builds the adjusted concentration channel from adjustedDoData, optionally cut to
                // a sub-range.
                if( doDialog.getCreateAdjustedDissolvedOxygenChannel() ){

                    // The pull-reason strings record in the settings text why the start and end of
                    // the range were chosen.
                    int iRangeToUse = 0; // 0=use all original data, 1=only use selected range
                    int rangeStartTimeIndex = 0;
                    int rangeEndTimeIndex = adjustedDoData.length-1;

                    Calendar newChannelStartMonitorTime = (Calendar)doFirstSampleTime.clone();
                    String startTimePullReason = processorsBundle.getString("original.data");
                    String endTimePullReason = processorsBundle.getString("original.data");

                    // With only one calibration point chosen, the other end of the range stays at
                    // the series start or end.
                    if(calRangeOnly) {
                        iRangeToUse = 1;
                        if(doDialog.isStartCalibrationSelected()) {
                            startTimePullReason = processorsBundle.getString("field.cal.reference.start");
                            rangeStartTimeIndex = iStartCalTimeIndex;
                        }

                        if(doDialog.isEndCalibrationSelected()) {
                            endTimePullReason = processorsBundle.getString("field.cal.reference.end");
                            rangeEndTimeIndex = iEndCalTimeIndex;
                        }
                    }

                    // Only the salinity file's overlap narrows this channel, since pressure does
                    // not enter the adjusted concentration.
                    if(doDialog.useSalinityCompensationFile()) {

                        if(doDialog.getSalinityFileOverlapMode() == DissolvedOxygenDialog.OverlapMode.OverlapOnly){
                            iRangeToUse = 1;

                            // Intersection: the range start only moves later and the end only
                            // earlier, so the tighter bound wins and its reason is recorded.
                            if( salinityStartIndex > rangeStartTimeIndex ) {
                                startTimePullReason = processorsBundle.getString("salinity.file.start");
                                rangeStartTimeIndex = salinityStartIndex;
                            }
                            if(salinityEndIndex  < rangeEndTimeIndex ) {
                                endTimePullReason = processorsBundle.getString("salinity.file.end");
                                rangeEndTimeIndex = salinityEndIndex;
                            }
                        }

                    }



                    if(iRangeToUse == 0){
                        currentSettings.add(processorsBundle.getString("reporting.data.for.entire.series"));
                    } else {
                        // Inclusive bounds, e.g. indices 10 to 20 give 11 values.
                        double[] modifiedSeriesArray = new double[rangeEndTimeIndex-rangeStartTimeIndex+1];
                        int timeIndexer = rangeStartTimeIndex;
                        int currentValuePosition = 0;

                        while( timeIndexer <= rangeEndTimeIndex ) {
                            modifiedSeriesArray[currentValuePosition] = adjustedDoData[timeIndexer];
                            timeIndexer++;
                            currentValuePosition++;
                        }

                        // replace existing data series with the new shorter series
                        adjustedDoData = modifiedSeriesArray;

                        // The new first sample time is the DO start plus the trimmed offset; e.g.
                        // a 60 s interval and start index 10 add 600000 ms.
                        newChannelStartMonitorTime.setTimeInMillis(newChannelStartMonitorTime.getTimeInMillis() + (long)(timeArray[rangeStartTimeIndex]) );

                        currentSettings.add(processorsBundle.getString("reporting.data.between.selected.points.only"));
                        currentSettings.add(processorsBundle.getString("start1") +" "+ startTimePullReason);
                        currentSettings.add(processorsBundle.getString("end1") +" "+ endTimePullReason );
                    }

                    this.getAppleseedFrame().getOnsetSystem().writeLoggingMessage("Creating new temperature compensated conductance OChannel");
                    // The identifier string is the logger's hash code.
                    adjustedDoChannel = new OChannel(oLogger.hashCode() + "");
                    adjustedDoChannel.addSensorData(adjustedDoData, adjustedDoData.length);

                    // Statistics of the final, possibly trimmed, series, in the order minimum,
                    // maximum, average, standard deviation.
                    double[] dStats = OSwingUtilities.getStatistics(adjustedDoData);
                    adjustedDoChannel.setChannelMin(dStats[0]);
                    adjustedDoChannel.setChannelMax(dStats[1]);
                    adjustedDoChannel.setAverage(dStats[2]);
                    adjustedDoChannel.setStdDev(dStats[3]);

                    // A fresh measurement object; its working range index is read and written
                    // back, and its labels become the channel descriptions before the custom name
                    // replaces them.
                    adjustedDoChannel.setObjMeasurement(new OMDissolvedOxygen_Concentration());
                    adjustedDoChannel.getObjMeasurement().setWorkingRangeIndex(adjustedDoChannel.getMeasurementObj().getWorkingRangeIndex());
                    adjustedDoChannel.setLongDescription(adjustedDoChannel.getMeasurementObj().getLongProp());
                    adjustedDoChannel.setShortDescription(adjustedDoChannel.getMeasurementObj().getProp());
                    // Same type identifier as the source DO channel.
                    adjustedDoChannel.setChannelTypeIdentifier(48);

                    // Set total properties
                    adjustedDoChannel.setReal(false);
                    // Marked not real so the DO search at the top of process skips it on a later
                    // run.
                    adjustedDoChannel.setEnabled(true);
                    // A trimmed series needs the shifted start time; otherwise the cloned DO start
                    // is used.
                    if(iRangeToUse == 1){
                        adjustedDoChannel.setFirstSampleTime(newChannelStartMonitorTime);
                    } else {
                        adjustedDoChannel.setFirstSampleTime(doFirstSampleTime);
                    }
                    // Sample count must match the possibly trimmed array handed to addSensorData.
                    adjustedDoChannel.setDataSampleCount(adjustedDoData.length);
                    adjustedDoChannel.setOLogger(oLogger);
                    adjustedDoChannel.setPhysicalChannelNumber(chDO.getPhysicalChannelNumber());
                    adjustedDoChannel.setLoggerParameters(chDO.getLoggerParameters());
                    // Uses the cloned interval list, shared with the percent saturation channel.
                    adjustedDoChannel.setIntervals(alIntervals);
                    // Numbered one past the current channel count; the percent saturation channel
                    // is numbered after this one is added.
                    adjustedDoChannel.setChannelNumber(dataSet.getChannels().size() + 1);
                    // The user-chosen name replaces the measurement's default label on both
                    // properties.
                    adjustedDoChannel.getMeasurementObj().setProp(doDialog.getDOAdjustedChannelName());
                    adjustedDoChannel.getMeasurementObj().setLongProp(doDialog.getDOAdjustedChannelName());
                    // Calibration date, gain and offset are taken over from the source DO channel.
                    adjustedDoChannel.setDOCalDate(chDO.getDOCalDate());
                    adjustedDoChannel.setDOCalGain(chDO.getDOCalGain());
                    adjustedDoChannel.setDOCalOffset(chDO.getDOCalOffset());

                    
                    // add user entered notes
                    String userNotes = doDialog.getUserNotes();
                    // Notes are appended last, after the range lines.
                    if(userNotes != null){
                        currentSettings.add(processorsBundle.getString("user.notes"));
                        currentSettings.add(userNotes);
                    }
                    
                    
                    // add custom settings for this channel
                    String[] currentChannelSettings = new String[currentSettings.size()];
                    
                    // Copies the raw list into a String array, the form setCustomInfo takes.
                    for(int i=0; i< currentSettings.size(); i++){
                        currentChannelSettings[i] = (String)currentSettings.get(i);
                    }
                    adjustedDoChannel.setCustomInfo(currentChannelSettings);
    
                    // Set time array for plotting and statistics
                    adjustedDoChannel.setTimeData(chDO.getTimeData().deepClone());
                    // The time data is a deep clone of the full DO channel's time data, also for a
                    // trimmed series.
                    dataSet.addChannelObject(adjustedDoChannel);

                }
            }



            // create a percent saturation channel from the dissolved oxygen channel if requested
            {
                // Builds the percent saturation channel in the same way as the adjusted channel,
                // with its own settings list.
                if( doDialog.getCreateDissolvedOxygenPercentSaturationChannel() ){

                    int iRangeToUse = 0; // 0=use all original data, 1=only use selected range
                    int rangeStartTimeIndex = 0;
                    int rangeEndTimeIndex = percentSatData.length-1;

                    Calendar newChannelStartMonitorTime = (Calendar)doFirstSampleTime.clone();
                    String startTimePullReason = processorsBundle.getString("original.data");
                    String endTimePullReason = processorsBundle.getString("original.data");


                    // Calibration range handling is the same as for the adjusted channel.
                    if(calRangeOnly) {
                        iRangeToUse = 1;
                        if(doDialog.isStartCalibrationSelected()) {
                            startTimePullReason = processorsBundle.getString("field.cal.reference.start");
                            rangeStartTimeIndex = iStartCalTimeIndex;
                        }

                        if(doDialog.isEndCalibrationSelected()) {
                            endTimePullReason = processorsBundle.getString("field.cal.reference.end");
                            rangeEndTimeIndex = iEndCalTimeIndex;
                        }
                    }

                    // Salinity overlap narrows the range exactly as for the adjusted channel.
                    if(doDialog.useSalinityCompensationFile()) {

                        if(doDialog.getSalinityFileOverlapMode() == DissolvedOxygenDialog.OverlapMode.OverlapOnly){
                            iRangeToUse = 1;

                            if( salinityStartIndex > rangeStartTimeIndex ) {
                                startTimePullReason = processorsBundle.getString("salinity.file.start");
                                rangeStartTimeIndex = salinityStartIndex;
                            }
                            if(salinityEndIndex  < rangeEndTimeIndex ) {
                                endTimePullReason = processorsBundle.getString("salinity.file.end");
                                rangeEndTimeIndex = salinityEndIndex;
                            }
                        }

                    }

                    // Pressure enters the saturation formula, so here the pressure file's overlap
                    // also narrows the range; the tightest bound of all sources wins.
                    if(doDialog.usePressureCompensationFile()){
                        if(doDialog.getPressureFileOverlapMode() == DissolvedOxygenDialog.OverlapMode.OverlapOnly){
                            iRangeToUse = 1;

                            if(pressureStartIndex > rangeStartTimeIndex){
                                startTimePullReason = processorsBundle.getString("pressure.file.start");
                                rangeStartTimeIndex = pressureStartIndex;
                            }

                            if(pressureEndIndex < rangeEndTimeIndex){
                                endTimePullReason = processorsBundle.getString("pressure.file.end");
                                rangeEndTimeIndex = pressureEndIndex;
                            }
                        }
                    }

                    if(iRangeToUse == 0){
                        percentSatSettings.add(processorsBundle.getString("reporting.data.for.entire.series"));
                    } else {
                        // Inclusive copy of the chosen span, as for the adjusted channel.
                        double[] modifiedSeriesArray = new double[rangeEndTimeIndex-rangeStartTimeIndex+1];
                        int timeIndexer = rangeStartTimeIndex;
                        int currentValuePosition = 0;

                        while( timeIndexer <= rangeEndTimeIndex ) {
                            modifiedSeriesArray[currentValuePosition] = percentSatData[timeIndexer];
                            timeIndexer++;
                            currentValuePosition++;
                        }

                        // replace existing data series with the new shorter series
                        percentSatData = modifiedSeriesArray;

                        // Shift is the millisecond offset of the first kept sample from the DO
                        // start.
                        newChannelStartMonitorTime.setTimeInMillis(newChannelStartMonitorTime.getTimeInMillis() + ( (long)(timeArray[rangeStartTimeIndex] )));
                        
                        percentSatSettings.add(processorsBundle.getString("reporting.data.between.selected.points.only"));
                        percentSatSettings.add(processorsBundle.getString("start1") +" "+ startTimePullReason);
                        percentSatSettings.add(processorsBundle.getString("end1") +" "+ endTimePullReason );
                    }


                    this.getAppleseedFrame().getOnsetSystem().writeLoggingMessage("Creating new DO Percent Saturation OChannel");
                    // Same identifier scheme as the adjusted channel: the logger's hash code.
                    percentSatChannel = new OChannel(oLogger.hashCode() + "");
                    percentSatChannel.addSensorData(percentSatData, percentSatData.length);

                    // Statistics of the final, possibly trimmed, percentages.
                    double[] dStats = OSwingUtilities.getStatistics(percentSatData);
                    percentSatChannel.setChannelMin(dStats[0]);
                    percentSatChannel.setChannelMax(dStats[1]);
                    percentSatChannel.setAverage(dStats[2]);
                    percentSatChannel.setStdDev(dStats[3]);

                    // Saturation measurement object with its labels copied into the channel
                    // descriptions.
                    percentSatChannel.setObjMeasurement(new OMDissolvedOxygen_Saturation());
                    percentSatChannel.getObjMeasurement().setWorkingRangeIndex(percentSatChannel.getMeasurementObj().getWorkingRangeIndex());
                    percentSatChannel.setLongDescription(percentSatChannel.getMeasurementObj().getLongProp());
                    percentSatChannel.setShortDescription(percentSatChannel.getMeasurementObj().getProp());
                    // Gets type identifier 49, distinct from the 48 of DO concentration channels.
                    percentSatChannel.setChannelTypeIdentifier(49);

                    // Set total properties
                    percentSatChannel.setReal(false);
                    // Enabled and not real, like the adjusted channel.
                    percentSatChannel.setEnabled(true);
                    if(iRangeToUse == 1){
                        percentSatChannel.setFirstSampleTime(newChannelStartMonitorTime);
                    } else {
                        percentSatChannel.setFirstSampleTime(doFirstSampleTime);
                    }
                    // Count matches the possibly trimmed array.
                    percentSatChannel.setDataSampleCount(percentSatData.length);
                    percentSatChannel.setOLogger(oLogger);
                    percentSatChannel.setPhysicalChannelNumber(chDO.getPhysicalChannelNumber());
                    percentSatChannel.setLoggerParameters(chDO.getLoggerParameters());
                    percentSatChannel.setIntervals(alIntervals);
                    // If the adjusted channel was added above, this number is one higher than its
                    // number.
                    percentSatChannel.setChannelNumber(dataSet.getChannels().size() + 1);
                    // User-chosen name for the saturation channel.
                    percentSatChannel.getMeasurementObj().setProp(doDialog.getDOPercentSatChannelName());
                    percentSatChannel.getMeasurementObj().setLongProp(doDialog.getDOPercentSatChannelName());
                    percentSatChannel.setDOCalDate(chDO.getDOCalDate());
                    percentSatChannel.setDOCalGain(chDO.getDOCalGain());
                    percentSatChannel.setDOCalOffset(chDO.getDOCalOffset());


                    // add user entered notes
                    String userNotes = doDialog.getUserNotes();
                    // Notes are appended to this channel's own settings list.
                    if(userNotes != null){
                        percentSatSettings.add(processorsBundle.getString("user.notes"));
                        percentSatSettings.add(userNotes);
                    }
                    
                    // add custom settings for this channel
                    String[] currentChannelSettings = new String[percentSatSettings.size()];
                    
                    for(int i=0; i< percentSatSettings.size(); i++){
                        currentChannelSettings[i] = (String)percentSatSettings.get(i);
                    }
                    // Custom info lists the parameters, the calibration lines and the range chosen
                    // for this channel.
                    percentSatChannel.setCustomInfo(currentChannelSettings);
                    
                    // Set time array for plotting and statistics
                    percentSatChannel.setTimeData(chDO.getTimeData().deepClone());
                    // Same full-length deep clone of the DO time data as for the adjusted channel.
                    dataSet.addChannelObject(percentSatChannel);

            }}

            // Compensation channels chosen in the dialog are also added to the data set, after the
            // new channels.
            if(chCond != null) {
                dataSet.addChannelObject(chCond);
            }
            if(chPress != null) {
                dataSet.addChannelObject(chPress);
            }
        }

        // The result is read before finalizeMe so the cleanup cannot affect it.
        boolean bResult = doDialog.m_bOKClicked;

        // Releases the dialog; the local is nulled right after.
        doDialog.finalizeMe();
        doDialog = null;
        return bResult;    
    }

    /**
     * Sends one usage event for the logger serial number and one for each selected option, all
     * under the same category.
     */
    private void trackUsage( DissolvedOxygenDialog doDialog, OChannel doChannel ) {
            UsageMonitor.trackCategorizedFeatureText( "DA_DissolvedOxygen", "SerialNumber", this.getLoggerSerialNumber(this.dataSet, doChannel) );
            if( doDialog.getAdjustForSalinity() ) {
                // Distinguishes salinity from conductance inputs, each either as a single value or
                // as a file.
                if( doDialog.useSalinityCompensation()) {
                    if( doDialog.useSingleSalinityValue() ){
                        UsageMonitor.trackCategorizedFeatureText("DA_DissolvedOxygen", "AdjustForSalinity","UseSingleSalinityValue");
                    } else {
                        UsageMonitor.trackCategorizedFeatureText("DA_DissolvedOxygen", "AdjustForSalinity","UseSalinityFile");
                    }
                } else {
                    if( doDialog.useSingleSalinityValue() ){
                        UsageMonitor.trackCategorizedFeatureText("DA_DissolvedOxygen", "AdjustForSalinity","UseSingleConductanceValue");
                    } else {
                        UsageMonitor.trackCategorizedFeatureText("DA_DissolvedOxygen", "AdjustForSalinity","UseConductanceFile");
                    }
                }
            }

            // Elevation is only reported when barometric adjustment is on, matching where process
            // applies it.
            if( doDialog.getAdjustForBarometricPressure() ){
                if( doDialog.useSingleBarometricValue() ){
                    UsageMonitor.trackCategorizedFeatureText("DA_DissolvedOxygen", "AdjustForBarometricPressure","UseSingleBarometricValue");
                } else {
                    UsageMonitor.trackCategorizedFeatureText("DA_DissolvedOxygen", "AdjustForBarometricPressure","UseBarometricFile");
                }

                if( doDialog.useElevationCorrection() ){
                    UsageMonitor.trackCategorizedFeature("DA_DissolvedOxygen", "AdjustForElevation");
                }

            }

            if( doDialog.getCreateAdjustedDissolvedOxygenChannel() ){
                UsageMonitor.trackCategorizedFeature("DA_DissolvedOxygen", "CreateAdjustedDOSeries");
            }

            if( doDialog.getCreateDissolvedOxygenPercentSaturationChannel() ){
                UsageMonitor.trackCategorizedFeature("DA_DissolvedOxygen", "CreatePercentSaturationSeries");
            }

            // Calibration mode is reported as meter or titration versus water-saturated air.
            if( doDialog.getPerformFieldCalibration() ){
                if( doDialog.getUseDOMeterOrTitration() ){
                    UsageMonitor.trackCategorizedFeatureText("DA_DissolvedOxygen", "PerformFieldCalibration","UseDOMeterOrTitration");
                } else {
                    UsageMonitor.trackCategorizedFeatureText("DA_DissolvedOxygen", "PerformFieldCalibration","UseWaterSaturatedAir");
                }

                if( doDialog.isStartCalibrationSelected() ){
                    UsageMonitor.trackCategorizedFeature("DA_DissolvedOxygen", "StartCalbrationSelected");
                    // Pressure source is only reported for the water-saturated-air mode.
                    if(doDialog.getUse100PercentWaterSaturatedAir()) {
                        if(doDialog.useStartPressureFromFieldCalSection()){
                            UsageMonitor.trackCategorizedFeature("DA_DissolvedOxygen", "StartPressureFromCalSection");
                        } else {
                            UsageMonitor.trackCategorizedFeature("DA_DissolvedOxygen", "StartPressureFromLeftSide");
                        }
                    }
                }

                // End point events mirror the start point events.
                if( doDialog.isEndCalibrationSelected() ){
                UsageMonitor.trackCategorizedFeature("DA_DissolvedOxygen", "EndCalbrationSelected");
                    if(doDialog.getUse100PercentWaterSaturatedAir()) {
                        if(doDialog.useEndPressureFromFieldCalSection()){
                            UsageMonitor.trackCategorizedFeature("DA_DissolvedOxygen", "EndPressureFromCalSection");
                        } else {
                            UsageMonitor.trackCategorizedFeature("DA_DissolvedOxygen", "EndPressureFromLeftSide");
                        }
                    }
                }

                // Range-only reporting is tracked only when at least one calibration point is
                // selected.
                if( doDialog.isStartCalibrationSelected() || doDialog.isEndCalibrationSelected() ){
                    if(doDialog.calSelectedRangeOnly()){
                        UsageMonitor.trackCategorizedFeature("DA_DissolvedOxygen", "ReportDataOnlyBetweenSelectedPoints");
                    }
                }
            }

    }

    /**
     * Returns the data set stored by the last process call, or null before it.
     */
    public ODataSet getDataSet(){
        return dataSet;
    }

    /**
     * Throws on every call.
     */
    public String[] getChannelDependencies(){
        throw new UnsupportedOperationException("Method getChannelDependencies() not yet implemented.");
    }

    /**
     * Creates the dialog with the long description as title and this processor as owner, shows it
     * and returns it.
     */
    public ODialog showDisplay(AppleseedFrame afParent, OPlotDialog pdParent, String strQueryShortName) {
        DissolvedOxygenDialog pcDialog = new DissolvedOxygenDialog(afParent, this.m_strLongDesc, true, this);
        pcDialog.setVisible(true);
        return pcDialog;
    }

    /**
     * Returns name, not descrip.
     * @return String
     */
    public String getUpdateQueryName() {
        // Returns the bundle key, the same value as getQUERY_NAME.
        return OProcessorDissolvedOxygen.QUERY_NAME;
    }

    /**
     * Milliseconds from the DO channel's first sample, filled early in process.
     */
    public double[] getTimeArray() {
        return timeArray;
    }

    /**
     * Null until process has found an enabled, non-filter channel with type identifier 1.
     */
    public double[] getTemperatureData() {
        return temperatureData;
    }

    /**
     * Holds the calibrated values once field calibration has run.
     */
    public double[] getDissolvedOxygenData() {
        return dissolvedOxygenData;
    }







    /**
     * Converts a reading to atmospheres by unit index, then subtracts the elevation correction;
     * the HWS and non-HWS tables order units differently, e.g. index 0 is mbar for HWS but kPa
     * otherwise.
     */
    private static double convertPressureToAtm(double dRawPressureValue, int iUnitIndex, boolean bIsHWS, double dPressureCorrection){
        // An index outside the listed cases keeps this starting value, from which the correction
        // is still subtracted.
        double dPressureInATM = -888.88;

        if (bIsHWS) {
            switch (iUnitIndex) {
                case 0: // mbar
                    dPressureInATM = OMDissolvedOxygen_Concentration.mbarToAtm(dRawPressureValue);
                    break;
                case 1: // mmHg
                    dPressureInATM = OMDissolvedOxygen_Concentration.mmHgToAtm(dRawPressureValue);
                    break;
                case 2: // Pa
                    dPressureInATM = OMDissolvedOxygen_Concentration.paToAtm(dRawPressureValue);
                    break;
                case 3: // kPa
                    dPressureInATM = OMDissolvedOxygen_Concentration.kPaToAtm(dRawPressureValue);
                    break;
                case 4: // inHG
                    dPressureInATM = OMDissolvedOxygen_Concentration.inHgToAtm(dRawPressureValue);
                    break;
            }
        }
        else {
            switch (iUnitIndex) {
                case 0: // kPa
                    dPressureInATM = OMDissolvedOxygen_Concentration.kPaToAtm(dRawPressureValue);
                    break;
                case 1: // Pa
                    dPressureInATM = OMDissolvedOxygen_Concentration.paToAtm(dRawPressureValue);
                    break;
                case 2: // mbar
                    dPressureInATM = OMDissolvedOxygen_Concentration.mbarToAtm(dRawPressureValue);
                    break;
                case 3: // mmHg
                    dPressureInATM = OMDissolvedOxygen_Concentration.mmHgToAtm(dRawPressureValue);
                    break;
                case 4: // psi
                    dPressureInATM = OMDissolvedOxygen_Concentration.psiToAtm(dRawPressureValue);
                    break;
                case 5: // inHG
                    dPressureInATM = OMDissolvedOxygen_Concentration.inHgToAtm(dRawPressureValue);
                    break;
            }
        }
        // E.g. 1013.25 mbar at HWS index 0 converts to about 1.0 atm, and a 0.05 correction leaves
        // about 0.95.
        return (dPressureInATM - dPressureCorrection);
    }

    /**
     * Resamples a channel onto the DO time base by linear interpolation; before the channel starts
     * and after it ends, the nearest sample value is used.
     */
    private void interpolateChannel(OChannel salinityChannel, long lDataStart, double[] timeArray, double[] salinityData) {

        double timeData[];
        
        // logger sub second support
        if( salinityChannel.hasSingleLoggerInterval() ){
            // With a single logging interval the times are built from that interval; otherwise the
            // channel supplies its own time array.
            timeData = createTimeArray(salinityChannel);
        } else {
            timeData = salinityChannel.getTimeArray();
        }

        double loggerStartTimeCorrection = 0.0;
        double startTimeCorrection = 0.0;
        // Both start times are cut to whole seconds, so sub-second offsets between the two files
        // are dropped.
        long adjustedSalinityChannelStartTime = lDataStart / 1000;
        long salinityChannelStartTime = salinityChannel.getFirstSampleTime().getTimeInMillis() / 1000;

        // Only one correction is non-zero: it shifts whichever time axis starts earlier, so both
        // are measured from the same instant.
        if(adjustedSalinityChannelStartTime > salinityChannelStartTime){
            // compensation file is starting after current datafile
            loggerStartTimeCorrection = 0.0;
            // E.g. DO data starting 300 s after the file shifts each DO time by +300 s onto the
            // file's axis.
            startTimeCorrection= adjustedSalinityChannelStartTime - salinityChannelStartTime;
        } else {
            // compensation file started before current file
            loggerStartTimeCorrection = salinityChannelStartTime - adjustedSalinityChannelStartTime;
            startTimeCorrection= 0.0;
        }

        // The pointer is not reset per sample, so the search only moves forward; this relies on
        // timeArray and timeData both increasing.
        int salinityChannelPointer = 0;

        for (int j = 0; j < timeArray.length; j++) {

            // Keeps the pointer on the last valid index before it is used for lookups.
            if (salinityChannelPointer >= salinityChannel.getDataSampleCount()) {
                salinityChannelPointer = salinityChannel.getDataSampleCount() - 1;
            }

            // Target time in seconds on the common axis.
            double timeCurrent = startTimeCorrection + (timeArray[j] / 1000);

            // this should be the index of the time that is greater than the current data point
            double tm1 = loggerStartTimeCorrection + (timeData[salinityChannelPointer] / 1000);
            // if the tm1 is less than the current time, then use the current point
            // this prevents trying to use data before the channel starts
            double tm0 = 0.0;
            if(salinityChannelPointer > 0) {
                // tm0 and func0 describe the sample before the pointer; at index 0 they copy tm1
                // and func1.
                tm0 = loggerStartTimeCorrection + (timeData[salinityChannelPointer-1] / 1000);
            } else {
                tm0 = tm1;
            }
            double func1 = salinityChannel.getDataAtIndex(salinityChannelPointer);
            double func0 = 0.0;
          if(salinityChannelPointer > 0) {
            func0 = salinityChannel.getDataAtIndex(salinityChannelPointer-1);
          } else {
            func0 = func1;
          }

            // Advances until the file sample at the pointer is at or after the target time, or the
            // last sample is reached.
            while ( (salinityChannelPointer < salinityChannel.getDataSampleCount() - 1) && (tm1 < timeCurrent)) {
                salinityChannelPointer++;
                tm1 = loggerStartTimeCorrection + (timeData[salinityChannelPointer] / 1000);
                if(salinityChannelPointer > 0) {
                    tm0 = loggerStartTimeCorrection + (timeData[salinityChannelPointer-1] / 1000);
                } else {
                    tm0 = tm1;
                }

                func1 = salinityChannel.getDataAtIndex(salinityChannelPointer);
              if(salinityChannelPointer > 0) {
                func0 = salinityChannel.getDataAtIndex(salinityChannelPointer-1);
              } else {
                func0 = func1;
              }
            }

            // we may need to use the last point - deal with having run out of channel
            if ( (tm1 == timeCurrent) || ( (tm1 < timeCurrent) && (!(salinityChannelPointer < salinityChannel.getDataSampleCount() - 1)))) {
                // Exact time match, or target past the end of the file: the current sample value
                // is used as is.
                salinityData[j] = func1;
            } else {
                if (salinityChannelPointer >= salinityChannel.getDataSampleCount()) {
                    salinityChannelPointer = salinityChannel.getDataSampleCount() - 1;
                }

                // Target lies before the file's first sample, so the first value is held.
                if( salinityChannelPointer <= 0 ){
                    // this case happens when we are at position 0 in the conductivity array and the calib point doesn't start until later
                    // stop DivideByZero from happening
                    salinityData[j] = func1;
                } else {
                    // we need to interpolate conductivity point
                    double dy = func1 - func0;
                    double dx = tm1 - tm0;
                    double x = timeCurrent - tm0;

                    // Samples under one second apart are not interpolated; the later value is
                    // used.
                    if( Math.abs(dx) < 1.0 ){
                        salinityData[j] = func1;
                    } else {
                        // E.g. 20 at 100 s and 30 at 160 s give 25 for a target of 130 s: x = 30,
                        // dx = 60, so 20 + 0.5 x 10.
                        salinityData[j] = func0 + ( (x / dx) * dy );
                    }
                }

            }
        }
    }

  /**
   * Interpolates a pressure channel onto the given time array.
   */
  private void interpolatePressureChannel(OChannel channelToConvert, long lDataStart, double[] timeArray,
                                          double[] modifiedDataArray)
  {
    // Same algorithm as interpolateChannel, writing into modifiedDataArray; values stay in the
    // channel's own pressure unit.
    double timeData[];
    
        // logger sub second support
        if (channelToConvert.hasSingleLoggerInterval())
        {
            timeData = createTimeArray(channelToConvert);
        }
        else
        {
            timeData = channelToConvert.getTimeArray();
        }

    // Start-time alignment works as in interpolateChannel: both starts cut to whole seconds, only
    // the earlier axis shifted.
    double loggerStartTimeCorrection = 0.0;
    double startTimeCorrection = 0.0;
    long adjustedChannelStartTime = lDataStart / 1000;
    long pressChannelStartTime = channelToConvert.getFirstSampleTime().getTimeInMillis() / 1000;

    if (adjustedChannelStartTime > pressChannelStartTime)
    {
      // channel is starting after current datafile
      loggerStartTimeCorrection = 0.0;
      startTimeCorrection = adjustedChannelStartTime - pressChannelStartTime;
    }
    else
    {
      // channel data started before current file
      loggerStartTimeCorrection = pressChannelStartTime - adjustedChannelStartTime;
      startTimeCorrection = 0.0;
    }

    // The forward-only pointer also relies on both time arrays increasing.
    int pointer = 0;

    for (int j = 0; j < timeArray.length; j++)
    {
      if (pointer >= channelToConvert.getDataSampleCount())
      {
        pointer = channelToConvert.getDataSampleCount() - 1;
      }

      // Target time in seconds on the common axis.
      double timeCurrent = startTimeCorrection + (timeArray[j] / 1000);

      // this should be the index of the time that is greater than the current data point
      double tm1 = loggerStartTimeCorrection + (timeData[pointer] / 1000);
      // if the tm1 is less than the current time, then use the current point
      // this prevents trying to use data before the channel starts
      double tm0 = 0.0;
      if (pointer > 0)
      {
        tm0 = loggerStartTimeCorrection + (timeData[pointer - 1] / 1000);
      }
      else
      {
        tm0 = tm1;
      }
      double func1 = channelToConvert.getDataAtIndex(pointer);
      double func0 = 0.0;
      if (pointer > 0)
      {
        func0 = channelToConvert.getDataAtIndex(pointer - 1);
      }
      else
      {
        func0 = func1;
      }

      // Advances to the first pressure sample at or after the target time, stopping at the last
      // sample.
      while ((pointer < channelToConvert.getDataSampleCount() - 1) && (tm1 < timeCurrent))
      {
        pointer++;
        tm1 = loggerStartTimeCorrection + (timeData[pointer] / 1000);
        if (pointer > 0)
        {
          tm0 = loggerStartTimeCorrection + (timeData[pointer - 1] / 1000);
        }
        else
        {
          tm0 = tm1;
        }

        func1 = channelToConvert.getDataAtIndex(pointer);
        if (pointer > 0)
        {
          func0 = channelToConvert.getDataAtIndex(pointer - 1);
        }
        else
        {
          func0 = func1;
        }
      }

      // we may need to use the last point - deal with having run out of channel
      if ((tm1 == timeCurrent) ||
          ((tm1 < timeCurrent) &&
           (!(pointer < channelToConvert.getDataSampleCount() - 1))))
      {
        // Exact match or beyond the last sample: the current value is used.
        modifiedDataArray[j] = func1;
      }
      else
      {
        if (pointer >= channelToConvert.getDataSampleCount())
        {
          pointer = channelToConvert.getDataSampleCount() - 1;
        }

        // Before the first pressure sample the first value is held.
        if (pointer <= 0)
        {
          // this case happens when we are at position 0 in the conductivity array and the calib point doesn't start until later
          // stop DivideByZero from happening
          modifiedDataArray[j] = func1;
        }
        else
        {
          // we need to interpolate channel point
          double dy = func1 - func0;
          double dx = tm1 - tm0;
          double x = timeCurrent - tm0;

          // Samples under one second apart take the later value.
          if (Math.abs(dx) < 1.0)
          {
            modifiedDataArray[j] = func1;
          }
          else
          {
            // Linear interpolation between the two bracketing samples.
            modifiedDataArray[j] = func0 + ( (x / dx) * dy);
          }
        }
      }
    }
  }

    /**
     * Both -888.88 and -888.888 count as missing, as does NaN; comparison is exact, so a value
     * changed by arithmetic no longer matches.
     */
    public boolean isMissingValue(double dValue){
        if( dValue == -888.88 || dValue == -888.888 || Double.isNaN(dValue) ){
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Time offsets in milliseconds from the first sample, one per sample, spaced by the logging
     * interval given in seconds.
     */
    protected double[] createTimeArray(OChannel channel) {

        double loggingInterval;
        // logger sub second support
        double[] timeData = new double[channel.getDataSampleCount()];

        loggingInterval = channel.getLoggingInterval() * 1000.0;
        this.getAppleseedFrame().getOnsetSystem().writeLoggingMessage("Interval in createTimeArray: " + loggingInterval);
        this.getAppleseedFrame().getOnsetSystem().writeLoggingMessage("Sample count: " + channel.getDataSampleCount());
        
        // Element 0 stays 0.0 and each later one adds the interval, e.g. 0.5 s gives 0, 500, 1000
        // ms.
        for (int i = 1; i < timeData.length; i++) {
            timeData[i] = (timeData[i-1] + loggingInterval);
        }
    
        return timeData;
    }

    /**
     * Returns whether this processor is usable by this data set.
     * Can be used if subclass has more complicated checks (beyond logger type).
     *
     * @param dataSet ODataSet
     * @return boolean
     */
    public boolean isProcessorUsable(ODataSet dataSet) {

        // Usable only when both a temperature and a DO channel are found that are not filters and,
        // where their dependency flag demands it, are enabled.
        boolean doFound = false;
        boolean tempFound = false;

        ArrayList alChannels = dataSet.getChannels();

        // Walks the dependency lists filled in initObject, so it finds nothing before initObject
        // has run.
        for (int iRequired = 0; iRequired < getChannelDepList().size(); iRequired++) {

            int iDepChannelType = ( (Integer) getChannelDepList().get(iRequired)).intValue();
            boolean bDepChannelMustBeRealAndEnabled = ( (Boolean) getChannelDepMustBeEnabled().get(iRequired)).booleanValue();
            // loop thru real channels in the doc
            for (int i = 0 ; i < alChannels.size(); i++) {
                // catch the arrays if data from the doc
                OChannel channel = (OChannel) alChannels.get(i);

                // Unlike process, this check does not require the DO channel to be real, so a
                // derived DO channel also counts.
                if ( channel.getChannelTypeIdentifier() == iDepChannelType ) {
                if ( (bDepChannelMustBeRealAndEnabled == false) || (channel.isEnabled()) ) {
                    if(iDepChannelType == 1 && !channel.isFilter()) {
                        tempFound = true;
                        // Ends only the inner channel loop; the outer loop goes on to the next
                        // dependency.
                        break;
                    }
                    if(iDepChannelType == 48 && !channel.isFilter()) {
                        doFound = true;
                        break;
                    }
                }
                }
            }
        }

        if(doFound && tempFound) {
            return true;
        }
        else {
            return false;
        }
    }
}
