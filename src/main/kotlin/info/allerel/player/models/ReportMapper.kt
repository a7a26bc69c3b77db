package info.allerel.player.models

object ReportMapper {
    /**
     * A stored playback report as the statistics endpoint takes it; date, time and type are sent
     * as stored.
     */
    fun toReportDto(report: ReportEntity): ReportDto {
        return ReportDto(
            trackId = report.trackId,
            date = report.date,
            time = report.time,
            type = report.type,
            volume = report.volume.toInt(),
            shopId = report.shopId,
        )
    }
}
