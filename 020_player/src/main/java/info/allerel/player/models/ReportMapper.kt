package info.allerel.player.models

object ReportMapper {
    /**
     * The report type is sent as its enum constant name, so renaming a constant changes the wire
     * value.
     */
    fun toReportDto(report: ReportInfo): ReportDto {
        return ReportDto(
            report_id = report.id,
            report_title = report.title,
            report_text = report.text,
            report_type = report.type.name,
            email = report.email,
            phone = report.phone,
        )
    }
}
