/*
 * Backs the invoice details table, which lists the invoice line DTOs of one invoice header. The
 * header must be set through setInvoiceHeader before the header getters are used, since they read
 * it directly. postConstruct runs initForm, which sets the export names and reads the
 * INVOICEDATEASSIGNMENT setting once per view. Column helpers reduce comma-joined aggregate values
 * to one value or "multiple", translate approval status codes and choose row classes.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.InvoiceHeaderUtil;
import obvatia.dto.billing.DTOInvoiceHeaderForInvoiceAdj;
import obvatia.dto.billing.DTOInvoiceLineForInvoiceAdj;
import obvatia.util.ABSStringUtils;
import obvatia.x.controller.billing.routecheckin.RouteCheckInUtils;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.text.DecimalFormat;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

/**
 * Billing Invoice Details page controller
 * Represent invoice lines of a selected invoice in Invoice Adjustments table
 */
@Named
@ViewScoped
public class InvoiceDetailsForm extends GenericTableForm<DTOInvoiceLineForInvoiceAdj>
{
   public static final String ADJUSTMENT_SOURCE_RA = "Route Assistant";
   public static final String ADJUSTMENT_SOURCE_RCI = "Route Check In";

   private DTOInvoiceHeaderForInvoiceAdj invoiceHeader;
   private boolean showAdjustedLinesOnly;
   private boolean showTaxLines;
   /**
    * Integer value of the INVOICEDATEASSIGNMENT system setting, read once per view in initForm.
    */
   private int ssINVOICEDATEASSIGN;

   @PostConstruct
   public void postConstruct()
   {
      // Delegates so the export names and the system setting are in place before the page first
      // uses the form.
      initForm();
   }

   @Override
   public void initForm()
   {
      setExportFileName("RouteCheckInInvoiceDetails");
      setExportFileTitle("InvoiceDetails");
      initSystemSettings();
   }

   private void initSystemSettings()
   {
      ssINVOICEDATEASSIGN = Utils.getProxy().getIntegerSettingValue("INVOICEDATEASSIGNMENT");
   }

   public boolean isOriginalInvoiceDateDisplayed()
   {
      // The original invoice date is displayed only when the setting equals 1.
      return ssINVOICEDATEASSIGN == 1;
   }

   public String getInvoiceTypeDescription()
   {
      // The header's invoice type code is turned into text by InvoiceHeaderUtil.
      return InvoiceHeaderUtil.getInvoiceTypeDescription(invoiceHeader.getInvoiceType());
   }

   public double getAdjustedAmount()
   {
      // The adjusted amount shown for the invoice is the header's prebill amount.
      return invoiceHeader.getPrebillAmount();
   }

   /**
    * Calculate a specific class for each row in order to highlight the related rows
    * with the invoice lines
    */
   public String calculateRowClass(DTOInvoiceLineForInvoiceAdj invoiceLine)
   {
      // Default value is no class because no color is set for each row
      if (Utils.getProxy().hasModule(ABSModules.AUSCUSTOM))
      {
         return "";
      }

      // This check runs first, so an unlinked line gets sky blue even when it also has a route
      // transaction ID.
      if (invoiceLine != null && !invoiceLine.isRouteTransactionLinkedToExistingInvoiceLine())
      {
         // Route transaction not linked to an existing invoice line is highlighted with color sky blue
         return "artyClickSkyBlueColor";
      }
      if (invoiceLine != null && invoiceLine.getRouteTransactionId() > 0)
      {
         // Line that has a route transaction is highlighted with color blond
         return "blondColor";
      }

      return "";
   }

   @Override
   public String getTableFormTitle()
   {
      return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceAdjustments.grid.title");
   }

   @Override
   public IWebDialog getLicenseDialogCode()
   {
      return WebXDialog.ROUTE_CHECK_IN;
   }

   public DTOInvoiceHeaderForInvoiceAdj getInvoiceHeader()
   {
      return invoiceHeader;
   }

   public void setInvoiceHeader(DTOInvoiceHeaderForInvoiceAdj invoiceHeader)
   {
      this.invoiceHeader = invoiceHeader;
   }

   public boolean isShowAdjustedLinesOnly()
   {
      return showAdjustedLinesOnly;
   }

   public void setShowAdjustedLinesOnly(boolean showAdjustedLinesOnly)
   {
      this.showAdjustedLinesOnly = showAdjustedLinesOnly;
   }

   public boolean isShowTaxLines()
   {
      return showTaxLines;
   }

   public void setShowTaxLines(boolean showTaxLines)
   {
      this.showTaxLines = showTaxLines;
   }

   public String getWearerNumber(DTOInvoiceLineForInvoiceAdj invoiceLine)
   {
      return RouteCheckInUtils.formatLongInScreen(invoiceLine.getWearerNumber());
   }

   public String getSystemUser(DTOInvoiceLineForInvoiceAdj invoiceLine)
   {
      return Utils.getProxy().getSysUserName(invoiceLine.getSystemUserID());
   }

   public String getLineNumber(DTOInvoiceLineForInvoiceAdj invoiceLine)
   {
      return RouteCheckInUtils.formatLongInScreen(invoiceLine.getLineNumber());
   }

   /**
    * Returns the description of the approval status for Route Check-In screen
    */
   public String getApprovalStatusDescForScreen(DTOInvoiceLineForInvoiceAdj invoiceLine)
   {
      // The status may come as comma-joined values. For example, "1,1" becomes 1 and shows the
      // approved text, while "0,2" becomes multiple.
      String approvalStatus = getUniqueValueOrMultiple(invoiceLine.getApprovalStatus());
      try
      {
         switch (Integer.parseInt(approvalStatus))
         {
            case 0:
               return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceDetails.column.ApprovalStatusPending");

            case 1:
               return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceDetails.column.ApprovalStatusApproved");

            case 2:
               return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceDetails.column.ApprovalStatusRejected");
         }
      }
      catch (NumberFormatException ex)
      {
         // Non-numeric results, such as multiple or an empty string, are shown as they are, and so
         // is any number other than 0, 1 or 2.
         return approvalStatus;
      }
      return approvalStatus;
   }

   public String getReasonCodeForScreen(DTOInvoiceLineForInvoiceAdj invoiceLine)
   {
      long invoiceLineTypeId = invoiceLine.getInvoiceLineTypeId();
      // Lines of type 17 or 18 show no reason code, which comes out as an empty string.
      String reasonCodeDescr = invoiceLineTypeId == 18 || invoiceLineTypeId == 17 ? null : invoiceLine.getRtReasonCodeDescr();
      return getUniqueValueOrMultiple(reasonCodeDescr);
   }

   public String getUniqueValueOrMultiple(String value)
   {
      if (ABSStringUtils.isEmpty(value))
      {
         return "";
      }
      String[] split = value.split(",");

      // Only a split into exactly two differing parts counts as multiple. For example, "a,b" gives
      // multiple, "a,a" or "a" gives a, and "a,b,c" gives a.
      return split.length == 2 && !split[0].equals(split[1]) ? "multiple" : split[0];
   }

   public boolean isBtnAddDisabled(DTOInvoiceLineForInvoiceAdj invoiceLine)
   {
      // Adding is blocked when no line is given or when the line already has a route transaction.
      return invoiceLine == null || invoiceLine.getRouteTransactionId() > 0;
   }

   public String formatLongInScreen(long value)
   {
      return RouteCheckInUtils.formatLongInScreen(value);
   }

   public String getAdjustmentSource(DTOInvoiceLineForInvoiceAdj invoiceLine)
   {
      return RouteCheckInUtils.getStringAdjustmentSource(invoiceLine);
   }

   public String getValueToDisplay(double value)
   {
      DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
      // Same display rule as in the adjustments form: zero shows blank, and other values get two
      // decimals with grouping.
      return ((value == 0.0) ? "" : decimalFormat.format(value));
   }
}
